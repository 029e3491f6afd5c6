/*
 * Copies three category strings and six dictionary strings from one JSONObject into public fields
 * with the same names. Each key has its own try block, so any set of keys may be absent. An absent
 * key leaves its field at "" and logs a warning under the "test" tag, while the remaining keys are
 * still read.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TransWordObject {

	/**
	 * Key spellings here are mixed case and matched case-sensitively, so "dicEn" does not match a
	 * JSON key written as "dicen".
	 */
	private static final String KEY_CAT_1 = "cat1";
	private static final String KEY_CAT_2 = "cat2";
	private static final String KEY_CAT_3 = "cat3";
	private static final String KEY_DIC_CHB = "dicChb";
	private static final String KEY_DIC_CHG = "dicChg";
	private static final String KEY_DIC_EN = "dicEn";
	private static final String KEY_DIC_JPE = "dicJpe";
	private static final String KEY_DIC_JPH = "dicJph";
	private static final String KEY_DIC_KOR = "dicKor";


	public String cat1 = "";
	public String cat2 = "";
	public String cat3 = "";
	public String dicChb = "";
	public String dicChg = "";
	public String dicEn = "";
	public String dicJpe = "";
	public String dicJph = "";
	public String dicKor = "";

	/**
	 * jsonObj must be non-null; a null reference throws NullPointerException at the first lookup,
	 * which no handler here catches.
	 */
	public TransWordObject(Context c, JSONObject jsonObj) {

		try {
			cat1 = jsonObj.getString(KEY_CAT_1);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_CAT_1);
		}
		try {
			cat2 = jsonObj.getString(KEY_CAT_2);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_CAT_2);
		}
		try {
			cat3 = jsonObj.getString(KEY_CAT_3);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_CAT_3);
		}
		// The dictionary keys are independent of the category keys: for example, a source with
		// only dicKor still fills dicKor while the other eight fields stay "" and eight warnings
		// are logged.
		try {
			dicChb = jsonObj.getString(KEY_DIC_CHB);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_DIC_CHB);
		}
		try {
			dicChg = jsonObj.getString(KEY_DIC_CHG);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_DIC_CHG);
		}
		try {
			dicEn = jsonObj.getString(KEY_DIC_EN);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_DIC_EN);
		}
		try {
			dicJpe = jsonObj.getString(KEY_DIC_JPE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_DIC_JPE);
		}
		try {
			dicJph = jsonObj.getString(KEY_DIC_JPH);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_DIC_JPH);
		}
		try {
			dicKor = jsonObj.getString(KEY_DIC_KOR);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_DIC_KOR);
		}


	}
}
