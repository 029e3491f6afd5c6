/*
 * Insert, update, delete and query methods for the memo, favorite and material tables of one
 * SQLite file. A caller builds the helper with a Context and must call open() before any other
 * method, so that mDB exists, and calls close() when done. open() builds the inner
 * SQLiteOpenHelper, whose onCreate creates all three tables the first time the file is made.
 * Inserts return the new row id or -1, updates and deletes return counts of affected rows, and
 * each non-null cursor is already moved to its first row.
 */
package com.galvedex.welcometokorea.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvedex.welcometokorea.Constants;
import com.galvedex.welcometokorea.db.Database.CreateDB;

public class DbOpenHelper {

	private static final String DATABASE_NAME = "korea.sqlite";
	/**
	 * Raising this number sends existing files through onUpgrade instead of onCreate, so a new
	 * table reaches old installs only if onUpgrade creates it.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Static, so all instances share one handle and each open() replaces it with the latest
	 * database.
	 */
	public static SQLiteDatabase mDB;
	private Context mCtx = null;

	private DatabaseHelper mDBHelper;

	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the file does not exist yet, leaving three empty tables.
			db.execSQL(CreateDB._CREATE_MEMO);
			db.execSQL(CreateDB._CREATE_FAVORITE);
			db.execSQL(CreateDB._CREATE_MATERIALS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	public DbOpenHelper(Context context) {
		this.mCtx = context;
	}

	public DbOpenHelper open() throws SQLException {

		mDBHelper = new DatabaseHelper(mCtx, DATABASE_NAME, null, DATABASE_VERSION);
		// Creates or opens the file, calling onCreate on first use; throws SQLiteException if it
		// cannot be opened for writing.
		mDB = mDBHelper.getWritableDatabase();

		return this;
	}

	public void close() {
		mDB.close();
	}

	// =======================================================================================
	// 메모 테이블
	// =======================================================================================
	public long insertMemo(ContentValues values) {
		return mDB.insert(CreateDB._TABLE_MEMO, null, values);
	}

	public int updateMemo(ContentValues values, String id) {
		// Matches on _id through a bound argument; returns 0 when no memo has that id.
		return mDB.update(CreateDB._TABLE_MEMO, values, CreateDB._ID + " = ?", new String[]{id});
	}

	public int deleteMemo(String id) {
		return mDB.delete(CreateDB._TABLE_MEMO, CreateDB._ID + " = ?", new String[]{id});
	}

	public Cursor selectAllMemo(int sort) throws SQLException {
		Cursor c = null;
		// Every branch selects all columns with distinct true, which drops nothing because _id is
		// unique; _id desc puts the newest memo first, while memo_date and memo_color order by
		// string comparison. A sort value matching none of the five constants leaves c null, so
		// null is returned.
		if (sort == Constants.MEMO_SORT_REGIST) {
			// 등록 순
			c = mDB.query(true, CreateDB._TABLE_MEMO, null, null, null, null, null, CreateDB._ID+" desc", null);
		} else if (sort == Constants.MEMO_SORT_DATE) {
			// 예약 시간 순
			c = mDB.query(true, CreateDB._TABLE_MEMO, null, null, null, null, null, CreateDB.MEMO_DATE, null);
		} else if (sort == Constants.MEMO_SORT_DATE_REVERSE) {
			// 예약 시간 역순
			c = mDB.query(true, CreateDB._TABLE_MEMO, null, null, null, null, null, CreateDB.MEMO_DATE+" desc", null);
		} else if (sort == Constants.MEMO_SORT_TITLE) {
			// 제목 순
			c = mDB.query(true, CreateDB._TABLE_MEMO, null, null, null, null, null, CreateDB.MEMO_TITLE, null);
		} else if (sort == Constants.MEMO_SORT_COLOR) {
			// 색상 순
			c = mDB.query(true, CreateDB._TABLE_MEMO, null, null, null, null, null, CreateDB.MEMO_COLOR+" desc", null);
		}
		if ( c != null)
			c.moveToFirst();

		return c;
	}

	public Cursor selectMemo(String id) throws SQLException {
		Cursor c = mDB.query(true, CreateDB._TABLE_MEMO, null, CreateDB._ID + " = ?", new String[] {id}, null, null, null, null);
		if ( c != null )
			c.moveToFirst();

		return c;
	}

	public Cursor selectMemoCalendar(String date) throws SQLException {
		// The date is wrapped in % wildcards, so "05" matches any memo_date containing "05"
		// anywhere; a % or _ inside date also acts as a wildcard.
		Cursor c = mDB.query(true, CreateDB._TABLE_MEMO, null, CreateDB.MEMO_DATE + " like ?", new String[] {"%"+date+"%"}, null, null, CreateDB._ID+" desc", null);
		if ( c != null )
			c.moveToFirst();

		return c;
	}

	// =======================================================================================
	// 즐겨찾기 테이블
	// =======================================================================================
	public long insertFavorite(ContentValues values) {
		return mDB.insert(CreateDB._TABLE_FAVORITE, null, values);
	}

	public int updateFavorite(ContentValues values, String id) {
		// Keyed by content_id, so a content_id stored twice has every copy updated or deleted
		// together.
		return mDB.update(CreateDB._TABLE_FAVORITE, values, CreateDB.CONTENT_ID + " = ?", new String[]{id});
	}

	public int deleteFavorite(String id) {
		return mDB.delete(CreateDB._TABLE_FAVORITE, CreateDB.CONTENT_ID + " = ?", new String[]{id});
	}

	public Cursor selectAllFavorite() throws SQLException {
		Cursor c = mDB.query(true, CreateDB._TABLE_FAVORITE, null, null, null, null, null, CreateDB._ID+" desc", null);
		if ( c != null )
			c.moveToFirst();

		return c;
	}

	public Cursor selectFavorite(String id) throws SQLException {
		Cursor c = mDB.query(true, CreateDB._TABLE_FAVORITE, null, CreateDB.CONTENT_ID + " = ?", new String[] {id}, null, null, null, null);
		if ( c != null )
			c.moveToFirst();

		return c;
	}

	// =======================================================================================
	// 물품 테이블
	// =======================================================================================
	public long insertMaterial(ContentValues values) {
		return mDB.insert(CreateDB._TABLE_MATERIALS, null, values);
	}

	public int updateMaterial(ContentValues values, String id) {
		return mDB.update(CreateDB._TABLE_MATERIALS, values, CreateDB._ID + " = ?", new String[]{id});
	}

	public int deleteMaterial(String id) {
		return mDB.delete(CreateDB._TABLE_MATERIALS, CreateDB._ID + " = ?", new String[]{id});
	}

	/**
	 * With no where clause this overload empties the whole materials table.
	 */
	public int deleteMaterial() {
		return mDB.delete(CreateDB._TABLE_MATERIALS, null, null);
	}


	public Cursor selectAllMaterial() throws SQLException {
		Cursor c = mDB.query(true, CreateDB._TABLE_MATERIALS, null, null, null, null, null, CreateDB._ID+" desc", null);
		if ( c != null )
			c.moveToFirst();

		return c;
	}

	public Cursor selectMaterial(String title) throws SQLException {
		// Exact title match; titles are not unique, so the cursor can hold several rows.
		Cursor c = mDB.query(true, CreateDB._TABLE_MATERIALS, null, CreateDB.MT_TITLE + " = ?", new String[] {title}, null, null, null, null);
		if ( c != null )
			c.moveToFirst();
		
		return c;
	}
}
