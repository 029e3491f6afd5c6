/*
 * Maps one search-result JSONObject onto nine public String fields, ranging from ids and image
 * links to title, address, distance and event dates. Every key is read in its own try block. A
 * result missing some keys still produces an object, with "" in each absent field and one logged
 * warning per missing key.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListObject {

	private static final String KEY_CONTENT_ID = "contentid";
	private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";
	private static final String KEY_FIRST_IMAGE = "firstimage";
	private static final String KEY_FIRST_IMAGE2 = "firstimage2";
	private static final String KEY_TITLE = "title";
	private static final String KEY_ADDR1 = "addr1";
	private static final String KEY_DIST = "dist";
	private static final String KEY_EVENT_START_DATE = "eventstartdate";
	private static final String KEY_EVENT_END_DATE = "eventenddate";


	public String contentid = "";
	public String contenttypeid = "";
	public String firstimage = "";
	public String firstimage2 = "";
	public String title = "";
	public String addr1 = "";
	/**
	 * dist is kept as raw text, so ordering by it as a string is not numeric: "10" sorts before
	 * "9". Callers must parse it to compare distances, and it is "" when the key is absent.
	 */
	public String dist = "";
	public String eventstartdate = "";
	public String eventenddate = "";

	/**
	 * jsonObj must be non-null; the handlers below catch only JSONException, not the
	 * NullPointerException a null reference would cause.
	 */
	public SearchListObject(Context c, JSONObject jsonObj) {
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
			firstimage = jsonObj.getString(KEY_FIRST_IMAGE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_FIRST_IMAGE);
		}
		try {
			firstimage2 = jsonObj.getString(KEY_FIRST_IMAGE2);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_FIRST_IMAGE2);
		}
		try {
			title = jsonObj.getString(KEY_TITLE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_TITLE);
		}
		try {
			addr1 = jsonObj.getString(KEY_ADDR1);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_ADDR1);
		}
		try {
			dist = jsonObj.getString(KEY_DIST);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_DIST);
		}
		try {
			// Results without event dates keep "" in both date fields, and each missing date key
			// adds one warning line.
			eventstartdate = jsonObj.getString(KEY_EVENT_START_DATE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EVENT_START_DATE);
		}
		try {
			eventenddate = jsonObj.getString(KEY_EVENT_END_DATE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EVENT_END_DATE);
		}
	}
}
