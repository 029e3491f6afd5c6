/*
 * Maps one JSONObject onto thirteen public String fields named after the JSON keys. Each key is
 * read in its own try block, so missing keys are handled one by one. An absent key leaves its
 * field at "" and logs a warning, and the following keys are still read. Values are stored exactly
 * as getString returns them, with no parsing or checks.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailMoreTourObject {

	/**
	 * Lookup is by exact, case-sensitive name, and the same constant supplies the key named in the
	 * warning message.
	 */
	private static final String KEY_CONTENT_ID = "contentid";
	private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";
	private static final String KEY_ACCOMCOUNT = "accomcount";
	private static final String KEY_CHK_BABY_CARRIAGE = "chkbabycarriage";
	private static final String KEY_CHK_CREDIT_CARD = "chkcreditcard";
	private static final String KEY_CHK_PET = "chkpet";
	private static final String KEY_EXP_AGE_RANGE = "expagerange";
	private static final String KEY_EXP_GUIDE = "expguide";
	private static final String KEY_INFO_CENTER = "infocenter";
	private static final String KEY_PARKING = "parking";
	private static final String KEY_REST_DATE = "restdate";
	private static final String KEY_USE_TIME = "usetime";
	private static final String KEY_USE_SEASON = "useseason";


	/**
	 * Fields start as "" so that a missing key leaves an empty string rather than null.
	 */
	public String contentid = "";
	public String contenttypeid = "";
	public String accomcount = "";
	public String chkbabycarriage = "";
	public String chkcreditcard = "";
	public String chkpet = "";
	public String expagerange = "";
	public String expguide = "";
	public String infocenter = "";
	public String parking = "";
	public String restdate = "";
	public String usetime = "";
	public String useseason = "";


	/**
	 * jsonObj must be non-null: the handlers catch only JSONException, so a null reference fails
	 * with NullPointerException at the first getString.
	 */
	public DetailMoreTourObject(Context c, JSONObject jsonObj) {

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
		// Example: a source without accomcount keeps this field as "", logs "No value for :
		// accomcount" under the "test" tag, and continues with chkbabycarriage.
		try {
			accomcount = jsonObj.getString(KEY_ACCOMCOUNT);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_ACCOMCOUNT);
		}
		try {
			chkbabycarriage = jsonObj.getString(KEY_CHK_BABY_CARRIAGE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_CHK_BABY_CARRIAGE);
		}
		try {
			chkcreditcard = jsonObj.getString(KEY_CHK_CREDIT_CARD);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_CHK_CREDIT_CARD);
		}
		try {
			chkpet = jsonObj.getString(KEY_CHK_PET);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_CHK_PET);
		}
		try {
			expagerange = jsonObj.getString(KEY_EXP_AGE_RANGE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EXP_AGE_RANGE);
		}
		try {
			expguide = jsonObj.getString(KEY_EXP_GUIDE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EXP_GUIDE);
		}
		try {
			infocenter = jsonObj.getString(KEY_INFO_CENTER);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_INFO_CENTER);
		}
		try {
			parking = jsonObj.getString(KEY_PARKING);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_PARKING);
		}
		try {
			restdate = jsonObj.getString(KEY_REST_DATE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_REST_DATE);
		}
		try {
			usetime = jsonObj.getString(KEY_USE_TIME);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_USE_TIME);
		}
		try {
			// useseason is read last but is not affected by earlier gaps, since every preceding
			// failure was caught within its own block.
			useseason = jsonObj.getString(KEY_USE_SEASON);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_USE_SEASON);
		}
	}
}
