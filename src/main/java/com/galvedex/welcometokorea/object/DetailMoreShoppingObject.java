/*
 * Turns one JSONObject into fourteen public String fields whose names match the JSON keys. The
 * constructor reads the keys one at a time, each inside its own try block. When a key is absent,
 * only that field keeps its "" default and a warning naming the key is logged; the other keys are
 * still read. No value is parsed or checked, so each field holds exactly the text getString
 * returned.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailMoreShoppingObject {

	/**
	 * getString matches these names exactly and case-sensitively, and each constant is also the
	 * text logged when its key is missing.
	 */
	private static final String KEY_CONTENT_ID = "contentid";
	private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";
	private static final String KEY_CHK_BABY_CARRIAGE = "chkbabycarriage";
	private static final String KEY_CHK_CREDIT_CARD = "chkcreditcard";
	private static final String KEY_CHK_PET = "chkpet";
	private static final String KEY_FAIR_DAY = "fairday";
	private static final String KEY_INFO_CENTER_SHOPPING = "infocentershopping";
	private static final String KEY_OPEN_TIME = "opentime";
	private static final String KEY_PARKING_SHOPPING = "parkingshopping";
	private static final String KEY_REST_DATE_SHOPPING = "restdateshopping";
	private static final String KEY_SALE_ITEM = "saleitem";
	private static final String KEY_SALE_ITEM_COST = "saleitemcost";
	private static final String KEY_SCALE_SHOPPING = "scaleshopping";
	private static final String KEY_SHOP_GUIDE = "shopguide";


	/**
	 * Each field defaults to "", so after construction no field is null, whichever keys the source
	 * lacked.
	 */
	public String contentid = "";
	public String contenttypeid = "";
	public String chkbabycarriage = "";
	public String chkcreditcard = "";
	public String chkpet = "";
	public String fairday = "";
	public String infocentershopping = "";
	public String opentime = "";
	public String parkingshopping = "";
	public String restdateshopping = "";
	public String saleitem = "";
	public String saleitemcost = "";
	public String scaleshopping = "";
	public String shopguide = "";


	/**
	 * jsonObj must not be null; the catch blocks handle only JSONException, so a null reference
	 * escapes as NullPointerException from the first lookup.
	 */
	public DetailMoreShoppingObject(Context c, JSONObject jsonObj) {

		// Each key sits in its own try block, so for example a source missing only fairday still
		// fills the other thirteen fields and logs a single warning.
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
			fairday = jsonObj.getString(KEY_FAIR_DAY);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_FAIR_DAY);
		}
		try {
			infocentershopping = jsonObj.getString(KEY_INFO_CENTER_SHOPPING);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_INFO_CENTER_SHOPPING);
		}
		try {
			opentime = jsonObj.getString(KEY_OPEN_TIME);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_OPEN_TIME);
		}
		try {
			parkingshopping = jsonObj.getString(KEY_PARKING_SHOPPING);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_PARKING_SHOPPING);
		}
		try {
			restdateshopping = jsonObj.getString(KEY_REST_DATE_SHOPPING);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_REST_DATE_SHOPPING);
		}
		try {
			saleitem = jsonObj.getString(KEY_SALE_ITEM);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SALE_ITEM);
		}
		// saleitemcost is stored as text like every other field; any arithmetic on it needs a
		// numeric parse by the caller, and "" appears when the key is absent.
		try {
			saleitemcost = jsonObj.getString(KEY_SALE_ITEM_COST);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SALE_ITEM_COST);
		}
		try {
			scaleshopping = jsonObj.getString(KEY_SCALE_SHOPPING);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SCALE_SHOPPING);
		}
		try {
			// The final read runs whatever happened before it, because earlier failures are caught
			// and logged rather than ending the constructor.
			shopguide = jsonObj.getString(KEY_SHOP_GUIDE);
		} catch (JSONException e) {
			LogUtil.w("test", "No value for : " + KEY_SHOP_GUIDE);
		}
	}
}
