package com.elnofen.mathaddition;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells what the app is. MainMenu opens it for action_about.
 */
public class About extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
