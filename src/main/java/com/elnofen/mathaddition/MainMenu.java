/*
 * Maps the shared options menu's item ids to actions for whichever activity passes itself in.
 * Three ids start ChooseActivity, MainToplama or About, the exit id ends the process, and any
 * other id returns false.
 */
package com.elnofen.mathaddition;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

public class MainMenu
{
	public Context context;

	public MainMenu(Context activity)
	{
		this.context = activity;
	}

	public boolean startMenu(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_choose)
		{
			Intent i = new Intent(context, ChooseActivity.class);
			context.startActivity(i);
			return true;
		}
		if (id == R.id.action_main)
		{
			Intent i = new Intent(context, MainToplama.class);
			context.startActivity(i);
			return true;
		}
		if (id == R.id.action_about)
		{
			Intent i = new Intent(context, About.class);
			context.startActivity(i);
			return true;
		}
		if (id == R.id.action_exit)
		{
			System.exit(0);
			return true;
		}
		return false;
	}
}
