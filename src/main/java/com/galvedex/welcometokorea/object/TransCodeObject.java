/*
 * Copies the tname and tcode strings from a JSONObject; because both reads share one try block, a
 * missing tname also leaves tcode at "", and the only trace is the printed stack.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TransCodeObject {

	private static final String KEY_T_NAME = "tname";
	private static final String KEY_T_CODE = "tcode";

	public String tname = "";
	public String tcode = "";

	public TransCodeObject(Context c, JSONObject jsonObj) {

		try {
			tname = jsonObj.getString(KEY_T_NAME);
			tcode = jsonObj.getString(KEY_T_CODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
