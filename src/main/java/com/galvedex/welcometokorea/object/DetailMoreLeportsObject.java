/*
 * Copies sixteen keys from one JSONObject into the public String fields of the same names, keeping
 * each value as the text getString returns. Each lookup has its own try block, so any mix of
 * missing keys is tolerated. Every missing key stays "" and adds one warning line naming it, while
 * all other keys are still filled. Construction is the whole job; no other code reads, checks or
 * changes the fields.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailMoreLeportsObject {

	/**
	 * These constants are both the JSON lookup names and the text of the warning messages, so a
	 * spelling change here changes both which value is read and what the log reports.
	 */
	private static final String KEY_CONTENT_ID = "contentid";
	private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";
	private static final String KEY_ACCOM_COUNT_LEPORTS = "accomcountleports";
	private static final String KEY_CHK_BABY_CARRIAGE = "chkbabycarriage";
	private static final String KEY_CHK_CREDIT_CARD = "chkcreditcard";
	private static final String KEY_CHK_PET = "chkpet";
	private static final String KEY_EXP_AGE_RANGE_LEPORTS = "expagerangeleports";
	private static final String KEY_INFO_CENTER_LEPORTS = "infocenterleports";
	private static final String KEY_OPEN_PERIOD = "openperiod";
	private static final String KEY_PARKING_FEE_LEPORTS = "parkingfeeleports";
	private static final String KEY_PARKING_LEPORTS = "parkingleports";
	private static final String KEY_RESERVATION = "reservation";
	private static final String KEY_REST_DATE_LEPORTS = "restdateleports";
	private static final String KEY_SCALE_LEPORTS = "scaleleports";
	private static final String KEY_USE_FEE_LEPORTS = "usefeeleports";
	private static final String KEY_USE_TIME_LEPORTS = "usetimeleports";


	/**
	 * The "" defaults are the only fallback for missing keys, so code reading the fields should
	 * treat "" as "not supplied" rather than as a value from the source.
	 */
	public String contentid = "";
	public String contenttypeid = "";
	public String accomcountleports = "";
	public String chkbabycarriage = "";
	public String chkcreditcard = "";
	public String chkpet = "";
	public String expagerangeleports = "";
	public String infocenterleports = "";
	public String openperiod = "";
	public String parkingfeeleports = "";
	public String parkingleports = "";
	public String reservation = "";
	public String restdateleports = "";
	public String scaleleports = "";
	public String usefeeleports = "";
	public String usetimeleports = "";


	/**
	 * Only jsonObj supplies data, and it must be non-null; a null reference throws
	 * NullPointerException at the first lookup, outside what the catch blocks handle.
	 */
	public DetailMoreLeportsObject(Context c, JSONObject jsonObj) {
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
			// Example: if the source has contentid and contenttypeid but no accomcountleports, the
			// first two fields are filled, this one stays "", one warning is logged, and reading
			// continues with chkbabycarriage.
			accomcountleports = jsonObj.getString(KEY_ACCOM_COUNT_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_ACCOM_COUNT_LEPORTS);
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
			expagerangeleports = jsonObj.getString(KEY_EXP_AGE_RANGE_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_EXP_AGE_RANGE_LEPORTS);
		}
		try {
			infocenterleports = jsonObj.getString(KEY_INFO_CENTER_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_INFO_CENTER_LEPORTS);
		}
		try {
			openperiod = jsonObj.getString(KEY_OPEN_PERIOD);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_OPEN_PERIOD);
		}
		try {
			parkingfeeleports = jsonObj.getString(KEY_PARKING_FEE_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_PARKING_FEE_LEPORTS);
		}
		try {
			parkingleports = jsonObj.getString(KEY_PARKING_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_PARKING_LEPORTS);
		}
		try {
			reservation = jsonObj.getString(KEY_RESERVATION);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_RESERVATION);
		}
		try {
			restdateleports = jsonObj.getString(KEY_REST_DATE_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_REST_DATE_LEPORTS);
		}
		try {
			scaleleports = jsonObj.getString(KEY_SCALE_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SCALE_LEPORTS);
		}
		try {
			usefeeleports = jsonObj.getString(KEY_USE_FEE_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_USE_FEE_LEPORTS);
		}
		try {
			// This last lookup runs even if every earlier key was missing, because no catch block
			// stops the constructor; a completely empty JSONObject yields sixteen "" fields and
			// sixteen warnings.
			usetimeleports = jsonObj.getString(KEY_USE_TIME_LEPORTS);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_USE_TIME_LEPORTS);
		}
	}
}
