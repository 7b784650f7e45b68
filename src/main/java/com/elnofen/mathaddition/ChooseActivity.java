/*
 * Lets the user pick the number range for the addition game. Each of the three buttons writes 10,
 * 100 or 1000 into the KARISIKUSTLIMIT row of the SECIMLER table through ImageDbAdapter, then
 * opens MainToplama. MainToplama reads that row each time a round starts. Options-menu choices are
 * handed to MainMenu, the same as on the game screen.
 */
package com.elnofen.mathaddition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class ChooseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);

		final Button btnKarisik10 = findViewById(R.id.btnKarisik10);
		final Button btnKarisik100 = findViewById(R.id.btnKarisik100);
		final Button btnKarisik1000 = findViewById(R.id.btnKarisik1000);
		btnKarisik10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageDbAdapter mDbAdapter = new ImageDbAdapter(
						getApplicationContext());
				// The value is stored as text. MainToplama parses it with Integer.parseInt and
				// draws each addend from 1 to that limit, so this button gives addends from 1 to
				// 10.
				String sql = "update SECIMLER set DEGER='10' WHERE SECIM='KARISIKUSTLIMIT'";
				mDbAdapter.execSecim(sql);
				// The choice takes effect because the new MainToplama calls basla in onCreate, and
				// basla reads the limit row.
				Intent i = new Intent(getApplicationContext(), MainToplama.class);
				startActivity(i); // alta geçme
			}
		});
		btnKarisik100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageDbAdapter mDbAdapter = new ImageDbAdapter(
						getApplicationContext());
				String sql = "update SECIMLER set DEGER='100' WHERE SECIM='KARISIKUSTLIMIT'";
				mDbAdapter.execSecim(sql);
				Intent i = new Intent(getApplicationContext(), MainToplama.class);
				startActivity(i); // alta geçme
			}
		});
		btnKarisik1000.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageDbAdapter mDbAdapter = new ImageDbAdapter(
						getApplicationContext());
				String sql = "update SECIMLER set DEGER='1000' WHERE SECIM='KARISIKUSTLIMIT'";
				mDbAdapter.execSecim(sql);
				Intent i = new Intent(getApplicationContext(), MainToplama.class);
				startActivity(i); // alta geçme
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// MainMenu starts the matching screen or exits the process, and its result is returned, so
		// unknown items report false.
		MainMenu mn = new MainMenu(this);
		return mn.startMenu(item);
	}
}
