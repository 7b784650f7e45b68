/*
 * Robolectric tests of the MainToplama game screen: the question, answer buttons, lives, score,
 * best score and countdown. Each test gets a fresh screen from the controller built in start, and
 * stop cancels its timer. The helpers read the state back from the views: sum adds ilkSayi and
 * sonSayi, answer picks a right or wrong button by that sum, and assertQuestion checks a question
 * against a limit. The countdown runs in real time, so waitTick sleeps and then runs the main
 * looper until count changes. setRow writes SECIMLER rows and is also used by ChooseAndMenuTest.
 */
package com.elnofen.mathaddition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainToplamaTest
{
	/**
	 * Kept so a test can pause, stop and destroy the screen itself.
	 */
	private ActivityController<MainToplama> controller;
	private MainToplama game;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(MainToplama.class).setup();
		game = controller.get();
	}

	@After
	public void stop()
	{
		game.timer.cancel();
	}

	/** Sets a row as a test would, with its values as parameters. */
	static void setRow(String secim, String deger)
	{
		// Opens the same mathaddition.db file as the app, so a screen built after this update
		// reads the new value.
		ImageDbHelper helper = new ImageDbHelper(RuntimeEnvironment.getApplication());
		helper.getWritableDatabase().execSQL("update SECIMLER set DEGER=? where SECIM=?",
				new Object[] { deger, secim });
		helper.close();
	}

	private String text(int id)
	{
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private Button[] buttons()
	{
		return new Button[] { game.findViewById(R.id.Button1), game.findViewById(R.id.Button2),
				game.findViewById(R.id.Button3), game.findViewById(R.id.Button4) };
	}

	private int sum()
	{
		return Integer.parseInt(text(R.id.ilkSayi)) + Integer.parseInt(text(R.id.sonSayi));
	}

	/** The buttons that hold the sum when right is true, the others when it is false. */
	private Button answer(boolean right, int index)
	{
		int sum = sum();
		int found = 0;
		for (Button b : buttons())
		{
			// Because of the short-circuit, found rises only for buttons on the wanted side; with
			// sum 7 and buttons 3, 7, 9, 5, answer(false, 1) skips 7, counts 3 as index 0 and
			// returns 9.
			if ((Integer.parseInt(b.getText().toString()) == sum) == right && found++ == index)
			{
				return b;
			}
		}
		// Reached when fewer than index + 1 buttons are on the wanted side.
		throw new AssertionError("no such answer");
	}

	/** Taps the three wrong answers, which ends a round that still has three lives. */
	private void tapEveryWrongAnswer()
	{
		// assertQuestion allows just one right button, so three wrong ones always exist, and each
		// costs one of the three lives.
		for (int i = 0; i < 3; i++)
		{
			answer(false, i).performClick();
		}
	}

	private int background(Button b)
	{
		// The drawable resource the background was made from, compared with R.drawable ids.
		return shadowOf(b.getBackground()).getCreatedFromResId();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the real countdown tick once and runs the tick on the main looper. */
	private void waitTick() throws InterruptedException
	{
		int before = game.count;
		// At most 60 waits of 50 ms, about three seconds, ending at the first change of count.
		for (int i = 0; i < 60 && game.count == before; i++)
		{
			Thread.sleep(50);
			idle();
		}
	}

	/** Asserts that the question holds numbers in 1..limit and exactly one answer equals the sum. */
	private void assertQuestion(int limit)
	{
		int sayi1 = Integer.parseInt(text(R.id.ilkSayi));
		int sayi2 = Integer.parseInt(text(R.id.sonSayi));
		assertTrue(sayi1 >= 1 && sayi1 <= limit && sayi2 >= 1 && sayi2 <= limit);
		int right = 0;
		for (Button b : buttons())
		{
			right += Integer.parseInt(b.getText().toString()) == sayi1 + sayi2 ? 1 : 0;
		}
		assertEquals(1, right);
	}

	@Test
	public void startShowsAQuestionLivesScoresTimeAndTheAd()
	{
		// The limit comes from the KARISIKUSTLIMIT row, which starts at 10.
		assertQuestion(10);
		assertEquals("3", text(R.id.txtHak));
		assertEquals("0", text(R.id.txtScore));
		assertEquals("0", text(R.id.txtTopScore));
		assertEquals("15", text(R.id.zaman));
		assertTrue(game.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void wrongAnswerTurnsRedAndCostsALifeWhileTheQuestionStays()
	{
		String question = text(R.id.ilkSayi) + "+" + text(R.id.sonSayi);
		Button wrong = answer(false, 0);
		wrong.performClick();
		assertEquals(R.drawable.butonred, background(wrong));
		assertEquals("2", text(R.id.txtHak));
		assertEquals(question, text(R.id.ilkSayi) + "+" + text(R.id.sonSayi));
	}

	@Test
	public void rightAnswerScoresAndResetsButtonsAndCountdown()
	{
		answer(false, 0).performClick();
		// Lowered to 5 so that the reset to 15 by a right answer can be seen.
		game.count = 5;
		answer(true, 0).performClick();
		assertEquals("1", text(R.id.txtScore));
		assertEquals(15, game.count);
		assertQuestion(10);
		for (Button b : buttons())
		{
			assertEquals(R.drawable.button, background(b));
		}
	}

	@Test
	public void countdownTicksLosesALifePastZeroAndEndsTheRoundAtNoLives() throws Exception
	{
		waitTick();
		// After one tick the label is expected to still read 15 while count has dropped to 14.
		assertEquals("15", text(R.id.zaman));
		assertEquals(14, game.count);
		// A tick at 0 is expected to cost a life, show 0 and restart count at 15.
		game.count = 0;
		waitTick();
		assertEquals("0", text(R.id.zaman));
		assertEquals("2", text(R.id.txtHak));
		assertEquals(15, game.count);

		((TextView) game.findViewById(R.id.txtHak)).setText("1");
		game.count = 0;
		waitTick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Time for another tick: the label must stay at 0 while the dialog is shown.
		Thread.sleep(1200);
		idle();
		assertEquals("0", text(R.id.zaman));
	}

	@Test
	public void aDestroyedScreenStopsCountingDown() throws Exception
	{
		// A tick at 0 would cost a life; after destroy, the lives must stay at 3.
		game.count = 0;
		controller.pause().stop().destroy();
		Thread.sleep(1200);
		idle();
		assertEquals("3", text(R.id.txtHak));
	}

	@Test
	public void roundEndRaisesTheBestScoreOnlyWhenBeatenAndStartsANewRound()
	{
		// A best score of 2 means the first round's score of 1 must not replace it, while the
		// second round's 3 must.
		setRow("KARISIKSCORE10", "2");
		answer(true, 0).performClick();
		tapEveryWrongAnswer();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog cannot be cancelled, so the round ends only through one of its buttons.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("3", text(R.id.txtHak));
		assertEquals("0", text(R.id.txtScore));
		assertEquals("2", text(R.id.txtTopScore));

		for (int i = 0; i < 3; i++)
		{
			answer(true, 0).performClick();
		}
		tapEveryWrongAnswer();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The started intent wraps the share intent in EXTRA_INTENT, as a chooser intent does.
		Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(game.getString(R.string.txt_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.elnofen.mathaddition"));
		assertEquals("3", text(R.id.txtHak));
		assertEquals("3", text(R.id.txtTopScore));

		game.timer.cancel();
		// A fresh screen reads 3, so the new best score was stored, not just shown.
		game = Robolectric.buildActivity(MainToplama.class).setup().get();
		assertEquals("3", text(R.id.txtTopScore));
	}

	@Test
	public void wrongAnswersNeverEqualTheSumAtAnyLimit()
	{
		for (int limit : new int[] { 10, 100, 1000 })
		{
			// Set on the field directly, so no database row or intent is needed; 200 questions are
			// drawn at each limit.
			game.ustLimit = limit;
			for (int i = 0; i < 200; i++)
			{
				game.sayiHazirla();
				assertQuestion(limit);
			}
		}
	}

	@Test
	public void settingsAreReadAndAKeyWithNoRowGivesEmptyText()
	{
		ImageDbAdapter adapter = new ImageDbAdapter(game);
		assertEquals("10", adapter.fetchSecim("KARISIKUSTLIMIT"));
		// A key with no row is expected to give an empty string rather than null.
		assertEquals("", adapter.fetchSecim("NOSUCHKEY"));
	}

	@Test
	public void uyariVerShowsALongToast()
	{
		game.uyariVer("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
