/*
 * Builds one detail record from a single JSONObject by copying sixteen keys into public String
 * fields of the same names. The constructor reads each key in its own try block. A key that is
 * absent leaves its field at the empty-string default and logs a warning, and the remaining keys
 * are still read. Nothing is checked or converted beyond the text that getString returns, and the
 * fields stay public and writable after construction.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailMoreEventObject {

	/**
	 * Each key must match the JSON name exactly, since getString looks names up case-sensitively;
	 * the same constant is reused in the warning text so the log names the key that was missing.
	 */
	private static final String KEY_CONTENT_ID = "contentid";
	private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";
	private static final String KEY_AGE_LIMIT = "agelimit";
	private static final String KEY_BOOKING_PLACE = "bookingplace";
	private static final String KEY_EVENT_END_DATE = "eventenddate";
	private static final String KEY_EVENT_HOMEPAGE = "eventhomepage";
	private static final String KEY_EVENT_PLACE = "eventplace";
	private static final String KEY_EVENT_START_DATE = "eventstartdate";
	private static final String KEY_PLACE_INFO = "placeinfo";
	private static final String KEY_PLAY_TIME = "playtime";
	private static final String KEY_PROGRAM = "program";
	private static final String KEY_SPEND_TIME_FESTIVAL = "spendtimefestival";
	private static final String KEY_SPONSOR1 = "sponsor1";
	private static final String KEY_SPONSOR2 = "sponsor2";
	private static final String KEY_SUB_EVENT = "subevent";
	private static final String KEY_USE_TIME_FESTIVAL = "usetimefestival";


	/**
	 * Every field starts as "", so a caller can read any of them without a null check even when
	 * the source object lacked that key.
	 */
	public String contentid = "";
	public String contenttypeid = "";
	public String agelimit = "";
	public String bookingplace = "";
	public String eventenddate = "";
	public String eventhomepage = "";
	public String eventplace = "";
	public String eventstartdate = "";
	public String placeinfo = "";
	public String playtime = "";
	public String program = "";
	public String spendtimefestival = "";
	public String sponsor1 = "";
	public String sponsor2 = "";
	public String subevent = "";
	public String usetimefestival = "";


	/**
	 * jsonObj must be non-null: a null reference makes the first getString throw
	 * NullPointerException, which the JSONException handlers below do not catch.
	 */
	public DetailMoreEventObject(Context c, JSONObject jsonObj) {

		// The order of reads does not matter, because each try block covers one key, so a
		// JSONException from one lookup never skips another.
		try {
			contentid = jsonObj.getString(KEY_CONTENT_ID);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_CONTENT_ID);
		}
		try {
			contenttypeid = jsonObj.getString(KEY_CONTENT_TYPE_ID);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_CONTENT_TYPE_ID);
		}
		try {
			agelimit = jsonObj.getString(KEY_AGE_LIMIT);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_AGE_LIMIT);
		}
		try {
			bookingplace = jsonObj.getString(KEY_BOOKING_PLACE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_BOOKING_PLACE);
		}
		try {
			eventenddate = jsonObj.getString(KEY_EVENT_END_DATE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EVENT_END_DATE);
		}
		try {
			eventhomepage = jsonObj.getString(KEY_EVENT_HOMEPAGE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EVENT_HOMEPAGE);
		}
		try {
			eventplace = jsonObj.getString(KEY_EVENT_PLACE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EVENT_PLACE);
		}
		try {
			eventstartdate = jsonObj.getString(KEY_EVENT_START_DATE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EVENT_START_DATE);
		}
		try {
			placeinfo = jsonObj.getString(KEY_PLACE_INFO);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_PLACE_INFO);
		}
		try {
			playtime = jsonObj.getString(KEY_PLAY_TIME);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_PLAY_TIME);
		}
		try {
			program = jsonObj.getString(KEY_PROGRAM);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_PROGRAM);
		}
		try {
			spendtimefestival = jsonObj.getString(KEY_SPEND_TIME_FESTIVAL);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SPEND_TIME_FESTIVAL);
		}
		try {
			sponsor1 = jsonObj.getString(KEY_SPONSOR1);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SPONSOR1);
		}
		try {
			sponsor2 = jsonObj.getString(KEY_SPONSOR2);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SPONSOR2);
		}
		try {
			subevent = jsonObj.getString(KEY_SUB_EVENT);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SUB_EVENT);
		}
		try {
			// A missing usetimefestival, like any other key, only produces a log line under the
			// "test" tag; the constructor never passes JSONException to the caller, so an absent
			// key and an empty value both end up as "".
			usetimefestival = jsonObj.getString(KEY_USE_TIME_FESTIVAL);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_USE_TIME_FESTIVAL);
		}

	}
}
