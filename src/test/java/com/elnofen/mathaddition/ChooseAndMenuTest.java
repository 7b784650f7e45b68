/*
 * Robolectric tests that follow a chosen limit from ChooseActivity into MainToplama and check the
 * options menu of both screens. The first test seeds a best score through MainToplamaTest.setRow
 * before any screen is built, taps the chooser's 100 button, then builds the game from the very
 * intent the chooser started, so whatever that intent and the database carry reaches the game. The
 * second test drives each menu item by hand on a game and on a chooser, then checks the text that
 * About shows.
 */
package com.elnofen.mathaddition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ChooseAndMenuTest
{
	@Test
	public void chosenLimitReachesTheGameNumbersAndBestScore()
	{
		// Written before the game is built, so the game finds 7 as the best score when it starts.
		MainToplamaTest.setRow("KARISIKSCORE100", "7");
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		choose.findViewById(R.id.btnKarisik100).performClick();
		Intent next = shadowOf(choose).getNextStartedActivity();
		assertEquals(MainToplama.class.getName(), next.getComponent().getClassName());

		MainToplama game = Robolectric.buildActivity(MainToplama.class, next).setup().get();
		// The countdown is stopped at once, so it cannot change the screen while the loop below
		// reads it.
		game.timer.cancel();
		assertEquals("7", ((TextView) game.findViewById(R.id.txtTopScore)).getText().toString());
		boolean aboveTen = false;
		// With a limit of 10 no first number could exceed 10, so finding one in these 100 draws
		// shows the limit of 100 reached the game.
		for (int i = 0; i < 100; i++)
		{
			game.sayiHazirla();
			int sayi = Integer.parseInt(((TextView) game.findViewById(R.id.ilkSayi)).getText().toString());
			assertTrue(sayi >= 1 && sayi <= 100);
			aboveTen |= sayi > 10;
		}
		assertTrue(aboveTen);
	}

	@Test
	public void menuOpensEachScreenOnBothScreensAndLeavesOtherItems()
	{
		MainToplama game = Robolectric.buildActivity(MainToplama.class).setup().get();
		game.timer.cancel();
		for (Activity screen : new Activity[] { game,
				Robolectric.buildActivity(ChooseActivity.class).setup().get() })
		{
			RoboMenu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			// Four items: three open screens and action_exit, whose presence is the only thing
			// checked for it.
			assertEquals(4, menu.size());
			int[] items = { R.id.action_choose, R.id.action_main, R.id.action_about };
			Class<?>[] opened = { ChooseActivity.class, MainToplama.class, About.class };
			for (int i = 0; i < items.length; i++)
			{
				assertTrue(screen.onOptionsItemSelected(menu.findItem(items[i])));
				Intent next = shadowOf(screen).getNextStartedActivity();
				assertEquals(opened[i].getName(), next.getComponent().getClassName());
			}
			assertNotNull(menu.findItem(R.id.action_exit));
			// A RoboMenuItem that is not taken from the menu must return false, so items the
			// screen does not handle fall through.
			assertFalse(screen.onOptionsItemSelected(new RoboMenuItem(12345)));
		}

		About about = Robolectric.buildActivity(About.class).setup().get();
		ViewGroup content = about.findViewById(android.R.id.content);
		// The first child of the content view is expected to show the txt_about string.
		assertEquals(about.getString(R.string.txt_about), ((TextView) content.getChildAt(0)).getText());
	}
}
