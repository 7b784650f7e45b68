package com.elnofen.mathaddition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part. It starts the launcher activity that the manifest names and
 * prints what its screen shows. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		for (String name : new String[] { "ilkSayi", "sonSayi", "Button1", "Button2", "Button3",
				"Button4", "txtHak", "txtScore", "txtTopScore", "zaman" })
		{
			TextView view = screen.findViewById(screen.getResources().getIdentifier(name, "id",
					context.getPackageName()));
			System.out.println(name + ": " + view.getText());
		}
	}
}
