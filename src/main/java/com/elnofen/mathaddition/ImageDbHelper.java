package com.elnofen.mathaddition;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the SECIMLER table of settings and best scores with its starting rows: the upper limit
 * KARISIKUSTLIMIT and the best score KARISIKSCORE of each limit that ChooseActivity offers.
 */
public class ImageDbHelper extends SQLiteOpenHelper
{
	private static final String[][] ROWS =
	{
			{ "KARISIKUSTLIMIT", "10" },
			{ "KARISIKSCORE10", "0" },
			{ "KARISIKSCORE100", "0" },
			{ "KARISIKSCORE1000", "0" } };

	public ImageDbHelper(Context context)
	{
		super(context, "mathaddition.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table SECIMLER (SECIM text primary key, DEGER text)");
		for (String[] row : ROWS)
		{
			db.execSQL("insert into SECIMLER (SECIM, DEGER) values (?, ?)", row);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
