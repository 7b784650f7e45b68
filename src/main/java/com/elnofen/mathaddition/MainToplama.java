/*
 * Runs a timed addition quiz. Each question shows two random addends and four answer buttons: one
 * holds the sum and the other three hold sums shifted by multiples of a tenth of the range. basla
 * reads the range from the settings table, sets lives to three and the score to zero, builds the
 * first question and starts a once-per-second countdown. A right answer scores a point and brings
 * the next question, while a wrong answer or an expired countdown costs a life. When lives reach
 * zero, bitir stops the timer, stores any new best score for that range and shows a dialog whose
 * buttons both start a new round.
 */
package com.elnofen.mathaddition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainToplama extends Activity
{
	/**
	 * Replaced by each basla call and cancelled in bitir and onDestroy.
	 */
	Timer timer;
	/**
	 * Score of the current round: the number of right answers since basla reset it to zero. bitir
	 * compares it with the stored best.
	 */
	int hareket = 0;
	/**
	 * Upper bound of both addends, loaded in basla from the KARISIKUSTLIMIT setting. It also names
	 * the best-score row, for example KARISIKSCORE100.
	 */
	int ustLimit = 10;
	/**
	 * Seconds left on the current question, shown and then decremented by each timer tick.
	 */
	int count = 15;
	/**
	 * Built with this before onCreate, but the constructor only keeps the context, and the
	 * database is opened inside each call.
	 */
	ImageDbAdapter mDbAdapter = new ImageDbAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toplama);

		Button button1 = findViewById(R.id.Button1);
		Button button2 = findViewById(R.id.Button2);
		Button button3 = findViewById(R.id.Button3);
		Button button4 = findViewById(R.id.Button4);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Must come after setContentView, because basla and sayiHazirla look up the lives, score,
		// countdown and button views.
		this.basla();

		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Button but = findViewById(R.id.Button1);
				// Only a right answer moves on. A wrong one leaves the question up and turns the
				// picked button red.
				if (sonucDogrumu(but))
				{
					MainToplama.this.sayiHazirla();
				}
			}
		});
		button2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Button but = findViewById(R.id.Button2);
				if (sonucDogrumu(but))
				{
					MainToplama.this.sayiHazirla();
				}
			}
		});
		button3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Button but = findViewById(R.id.Button3);
				if (sonucDogrumu(but))
				{
					MainToplama.this.sayiHazirla();
				}
			}
		});
		button4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Button but = findViewById(R.id.Button4);
				if (sonucDogrumu(but))
				{
					MainToplama.this.sayiHazirla();
				}
			}
		});
	}

	/**
	 * Reads both addends, the picked answer and the remaining lives from the views' text, so each
	 * of those views must hold an integer. Lives exist only as the text of txtHak.
	 */
	protected boolean sonucDogrumu(Button button)
	{
		boolean sonuc = false;
		final TextView ilkSayi = findViewById(R.id.ilkSayi);
		final TextView sonSayi = findViewById(R.id.sonSayi);
		int sayi1 = Integer.parseInt(ilkSayi.getText().toString());
		int sayi2 = Integer.parseInt(sonSayi.getText().toString());
		int cevap = Integer.parseInt(button.getText().toString());
		TextView txtHak = findViewById(R.id.txtHak);
		int hak = Integer.parseInt(txtHak.getText().toString());

		if (sayi1 + sayi2 == cevap)
		{
			sonuc = true;
			hareket++;
			TextView txtScore = findViewById(R.id.txtScore);
			txtScore.setText(hareket + "");
		}
		else
		{
			button.setBackgroundResource(R.drawable.butonred);
			hak--;
			txtHak.setText(hak + "");
			// Lives reach zero only here or in the timer tick, and either path ends the round
			// through bitir.
			if (hak == 0)
			{
				bitir();
			}
		}
		return sonuc;
	}

	protected void bitir()
	{
		timer.cancel();

		// The stored best for this range is text parsed to an int, and only a strictly higher
		// score replaces it, so a tie keeps the old record.
		int topScore = Integer.parseInt(mDbAdapter.fetchSecim("KARISIKSCORE" + ustLimit));
		if (topScore < hareket)
		{
			// Yeni Kayıt
			String sql = "update SECIMLER set DEGER='" + hareket + "' WHERE SECIM='KARISIKSCORE" + ustLimit + "'";
			mDbAdapter.execSecim(sql);
		}
		String mesaj = hareket + " "
				+ getString(R.string.txt_move_comment) + "\n";

		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle(getString(R.string.txt_congragulation));
		mesaj += getString(R.string.txt_is_share_message);
		dlgAlert.setMessage(mesaj);

		dlgAlert.setPositiveButton(getString(R.string.txt_share),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								getString(R.string.txt_subject));
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"https://play.google.com/com.elnofen.mathaddition");
						startActivity(Intent.createChooser(sharingIntent,
								"Paylaşın"));
						MainToplama.this.basla();
					}
				});
		dlgAlert.setNegativeButton(getString(R.string.txt_no),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						MainToplama.this.basla();
					}
				});
		// Because the dialog cannot be cancelled, the round ends only through its two buttons, and
		// both of them call basla.
		dlgAlert.setCancelable(false);
		dlgAlert.show();
	}

	protected void basla()
	{
		// Read first, because sayiHazirla uses ustLimit and the best-score row name depends on it.
		ustLimit = Integer.parseInt(mDbAdapter.fetchSecim("KARISIKUSTLIMIT"));

		TextView txtHak = findViewById(R.id.txtHak);
		txtHak.setText("3");
		hareket = 0;
		this.sayiHazirla();
		final TextView zaman = findViewById(R.id.zaman);
		TextView topScore = findViewById(R.id.txtTopScore);
		topScore.setText(mDbAdapter.fetchSecim("KARISIKSCORE" + ustLimit));
		TextView txtScore = findViewById(R.id.txtScore);
		txtScore.setText(hareket + "");

		timer = new Timer();

		// The first tick comes after one second, then one comes every second. Ticks run off the UI
		// thread, so view work is posted with runOnUiThread. For example, the display shows 15, 14
		// and so on down to 0; when count then drops to -1, a life is lost and the countdown
		// restarts at 15.
		timer.scheduleAtFixedRate(new TimerTask()
		{

			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{

					public void run()
					{
						zaman.setText(MainToplama.this.count + "");
						MainToplama.this.count--;
						if (MainToplama.this.count < 0)
						{
							TextView txtHak = findViewById(R.id.txtHak);
							int hak = Integer.parseInt(txtHak.getText()
									.toString());
							hak--;
							txtHak.setText(hak + "");
							MainToplama.this.count = 15;
							if (hak == 0)
							{
								bitir();
							}

						}
					}
				});
			}
		}, 1000, 1000);

	}

	protected void sayiHazirla()
	{
		final TextView ilkSayi = findViewById(R.id.ilkSayi);
		final TextView sonSayi = findViewById(R.id.sonSayi);
		final Button button1 = findViewById(R.id.Button1);
		final Button button2 = findViewById(R.id.Button2);
		final Button button3 = findViewById(R.id.Button3);
		final Button button4 = findViewById(R.id.Button4);

		button1.setBackgroundResource(R.drawable.button);
		button2.setBackgroundResource(R.drawable.button);
		button3.setBackgroundResource(R.drawable.button);
		button4.setBackgroundResource(R.drawable.button);

		Random rnd = new Random();
		Random rndSign = new Random();
		// Each addend is uniform in 1..ustLimit, for example 1..100 for the 100 setting.
		int sayi1 = rnd.nextInt(ustLimit) + 1;
		int sayi2 = rnd.nextInt(ustLimit) + 1;
		ilkSayi.setText(sayi1
				+ "");
		sonSayi.setText(sayi2
				+ "");

		int cevap = sayi1 + sayi2;
		// Picks which of the four buttons gets the true sum. The other buttons, taken in order,
		// get wrong sums.
		int dogru = rnd.nextInt(4) + 1;

		// Grows by ustLimit / 10 for each wrong button. With ustLimit 10, the wrong sums are off
		// by 1, 2 and 3 in button order, and each offset may be negated.
		int artis = 0;
		int yanlis;
		if (dogru == 1)
		{
			button1.setText(cevap
					+ "");
		}
		else
		{
			yanlis = (artis += ustLimit / 10);
			int rand = rndSign.nextInt(2);
			// Each offset has a half chance of being negated. The first offset may be negated only
			// if sayi1 minus it stays above zero; later offsets only if they are below sayi2.
			// Example: sayi1 4, sayi2 2, step 1. The first offset can become -1 because 3 > 0, but
			// the second offset of 2 stays positive because 2 is not below 2.
			if (yanlis == (ustLimit / 10))
			{
				if (rand == 0 && (yanlis * -1 + sayi1 > 0))
				{
					yanlis = yanlis * -1;
				}
			}
			else
			{
				if (rand == 0 && (yanlis * -1 + sayi2 + sayi1 > sayi1))
				{
					yanlis = yanlis * -1;
				}
			}
			button1
					.setText((sayi1 + sayi2)
							+ yanlis + "");
		}
		// Same offset rule as for button1, and artis keeps growing, so this button gets the next
		// multiple.
		if (dogru == 2)
		{
			button2.setText(cevap
					+ "");
		}
		else
		{
			yanlis = (artis += ustLimit / 10);
			int rand = rndSign.nextInt(2);
			if (yanlis == (ustLimit / 10))
			{
				if (rand == 0 && (yanlis * -1 + sayi1 > 0))
				{
					yanlis = yanlis * -1;
				}
			}
			else
			{
				if (rand == 0 && (yanlis * -1 + sayi2 + sayi1 > sayi1))
				{
					yanlis = yanlis * -1;
				}
			}
			button2
					.setText((sayi1 + sayi2)
							+ yanlis + "");
		}
		if (dogru == 3)
		{
			button3.setText(cevap
					+ "");
		}
		else
		{
			yanlis = (artis += ustLimit / 10);
			int rand = rndSign.nextInt(2);
			if (yanlis == (ustLimit / 10))
			{
				if (rand == 0 && (yanlis * -1 + sayi1 > 0))
				{
					yanlis = yanlis * -1;
				}
			}
			else
			{
				if (rand == 0 && (yanlis * -1 + sayi2 + sayi1 > sayi1))
				{
					yanlis = yanlis * -1;
				}
			}
			button3
					.setText((sayi1 + sayi2)
							+ yanlis + "");
		}
		if (dogru == 4)
		{
			button4.setText(cevap
					+ "");
		}
		else
		{
			yanlis = (artis += ustLimit / 10);
			int rand = rndSign.nextInt(2);
			if (yanlis == (ustLimit / 10))
			{
				if (rand == 0 && (yanlis * -1 + sayi1 > 0))
				{
					yanlis = yanlis * -1;
				}
			}
			else
			{
				if (rand == 0 && (yanlis * -1 + sayi2 + sayi1 > sayi1))
				{
					yanlis = yanlis * -1;
				}
			}
			button4
					.setText((sayi1 + sayi2)
							+ yanlis + "");
		}
		// Each new question gets a full 15 seconds, both at round start and after a right answer.
		this.count = 15;
	}

	/**
	 * Shows the given text as a long toast on this screen.
	 */
	public void uyariVer(String ikaz)
	{
		Toast toast = Toast.makeText(this, ikaz, Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	protected void onDestroy()
	{
		// Stops the countdown, so a destroyed screen loses no lives and shows no dialog.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Menu items are handled by MainMenu, as in ChooseActivity.
		MainMenu mn = new MainMenu(this);
		return mn.startMenu(item);
	}

}
