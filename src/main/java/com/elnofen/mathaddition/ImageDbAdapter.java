/*
 * Wraps a SQLite settings table of text name/value pairs, SECIMLER with columns SECIM and DEGER,
 * opened through ImageDbHelper. execSecim and fetchSecim each open the database, run one statement
 * or query, then close it again, so callers make no open or close calls. The database handle is
 * static and is shared by all adapter instances.
 */
package com.elnofen.mathaddition;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class ImageDbAdapter
{
	public String TABLE_S_NAME = "SECIMLER";
	public String COL_S_SECIM = "SECIM";
	public String COL_S_DEGER = "DEGER";

	public String[] COLUMNSECIM =
	{ COL_S_SECIM, COL_S_DEGER };

	private static SQLiteDatabase mDb;
	private ImageDbHelper mDbHelper;
	private Context mContext;

	public ImageDbAdapter(Context c)
	{
		this.mContext = c;
	}

	public ImageDbAdapter openWrite() throws SQLException
	{
		mDbHelper = new ImageDbHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public ImageDbAdapter openRead() throws SQLException
	{
		mDbHelper = new ImageDbHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		return this;
	}

	public void close()
	{
		mDb.close();
		mDbHelper.close();
	}

	/**
	 * Runs the given SQL text unchanged on a writable handle and returns nothing.
	 */
	public void execSecim(String sql)
	{
		this.openWrite();
		mDb.execSQL(sql);
		this.close();
	}

	/**
	 * Returns DEGER from the row whose SECIM equals the given name, or the empty string when no
	 * row matches.
	 */
	public String fetchSecim(String secim)
	{
		String deger = "";

		this.openRead();

		Cursor cursor = mDb.query(TABLE_S_NAME, COLUMNSECIM, COL_S_SECIM
				+ " = ?", new String[] { String.valueOf(secim) }, null, null, null);

		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				deger = cursor.getString(cursor.getColumnIndexOrThrow(COL_S_DEGER));
			}

			cursor.close();
			this.close();
			return deger;
		}
		return null;
	}

}
