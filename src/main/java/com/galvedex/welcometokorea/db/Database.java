/*
 * String constants for the app's three SQLite tables: memos, favorites and materials. For each
 * table it holds the table name, the column names and a CREATE TABLE statement built from them.
 * DbOpenHelper runs the three statements when it first creates the database, and it uses the same
 * constants in every insert, update, delete and query.
 */
package com.galvedex.welcometokorea.db;

import android.provider.BaseColumns;

public final class Database {

	/**
	 * [테이블 목록]
	 * 1. 메모 테이블
	 * 2. 즐겨찾기 테이블
	 * 3. 물품 테이블
	 */
	public static final class CreateDB implements BaseColumns
	{
		// 메모 테이블
		public static final String _TABLE_MEMO = "TBL_MEMO";
		public static final String MEMO_TITLE = "memo_title";
		public static final String MEMO_DESC = "memo_desc";
		public static final String MEMO_COLOR = "memo_color";
		public static final String MEMO_DATE = "memo_date";
		public static final String MEMO_TIME = "memo_time";

		/**
		 * Each table gets an autoincrement integer _id key from BaseColumns, and every other
		 * column is text, so dates, times and colors compare as strings.
		 */
		public static final String _CREATE_MEMO =
				"create table "+_TABLE_MEMO+"("
						+_ID+" integer primary key autoincrement, "
						+MEMO_TITLE+" text, "
						+MEMO_DESC+" text, "
						+MEMO_COLOR+" text, "
						+MEMO_DATE+" text, "
						+MEMO_TIME+" text);";

		// ---------------------------------------------------------------------------------------

		// 즐겨찾기 테이블
		public static final String _TABLE_FAVORITE = "TBL_FAVORITE";
		/**
		 * content_id is separate from _id and nothing makes it unique, yet DbOpenHelper matches
		 * favorites on it for update, delete and lookup.
		 */
		public static final String CONTENT_ID = "content_id";
		public static final String TITLE = "title";
		public static final String ADDR = "addr";
		public static final String TYPE = "type";
		public static final String IMG_URL = "img_url";

		public static final String _CREATE_FAVORITE =
				"create table "+_TABLE_FAVORITE+"("
						+_ID+" integer primary key autoincrement, "
						+CONTENT_ID+" text, "
						+TITLE+" text, "
						+ADDR+" text, "
						+TYPE+" text, "
						+IMG_URL+" text);";

		// ---------------------------------------------------------------------------------------

		// 물품 테이블
		public static final String _TABLE_MATERIALS = "TBL_MATERIALS";
		public static final String MT_ICON = "mt_icon";
		public static final String MT_TITLE = "mt_title";
		public static final String CHECK_YN = "check_yn";

		public static final String _CREATE_MATERIALS =
				"create table "+_TABLE_MATERIALS+"("
						+_ID+" integer primary key autoincrement, "
						+MT_ICON+" text, "
						+MT_TITLE+" text, "
						+CHECK_YN+" text);";

	}
}
