/*
 * Fills thirteen public string fields describing one content item (ids, images, title, address,
 * contact, map position and overview text) from a single JSON object. Every field starts as "" and
 * is read by its own try block, so each key succeeds or fails alone. A failure passes the key
 * name, with the tag "test", to LogUtil.w and moves on. Because the reads are independent, their
 * order carries no meaning, and a new key can be added with the same pattern. Only JSONException
 * is caught, so a null jsonObject throws NullPointerException from the first read.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 상세 정보 object </p>
 */
public class DetailMainObject {

    public String contentid = "";
    private static final String KEY_CONTENT_ID = "contentid";

    public String contenttypeid = "";
    private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";

    public String firstimage = "";
    private static final String KEY_FIRST_IMAGE = "firstimage";

    public String firstimage2 = "";
    private static final String KEY_FIRST_IMAGE2 = "firstimage2";

    public String title = "";
    private static final String KEY_TITLE = "title";

    public String addr1 = "";
    private static final String KEY_ADDR1 = "addr1";

    public String addr2 = "";
    private static final String KEY_ADDR2 = "addr2";

    /**
     * homepage is stored exactly as returned, with no check that it is a usable URL.
     */
    public String homepage = "";
    private static final String KEY_HOMEPAGE = "homepage";

    public String tel = "";
    private static final String KEY_TEL = "tel";

    public String telname = "";
    private static final String KEY_TEL_NAME = "telname";

    /**
     * The map position is held as text. Android's getString turns a JSON number into its string
     * form, so any use as a coordinate must parse it and handle "" for a missing key.
     */
    public String mapx = "";
    private static final String KEY_MAP_X = "mapx";

    public String mapy = "";
    private static final String KEY_MAP_Y = "mapy";

    public String overview = "";
    private static final String KEY_OVERVIEW = "overview";

    // Object constructor
    public DetailMainObject (Context context, JSONObject jsonObject) {

        // Example: {"contentid":"125909","title":"A"} sets contentid and title, leaves the other
        // eleven fields "" and makes eleven LogUtil.w calls.
        try {
            contentid = jsonObject.getString(KEY_CONTENT_ID);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CONTENT_ID);
        }

        try {
            contenttypeid = jsonObject.getString(KEY_CONTENT_TYPE_ID);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_CONTENT_TYPE_ID);
        }

        try {
            firstimage = jsonObject.getString(KEY_FIRST_IMAGE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_FIRST_IMAGE);
        }

        try {
            firstimage2 = jsonObject.getString(KEY_FIRST_IMAGE2);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_FIRST_IMAGE2);
        }

        try {
            title = jsonObject.getString(KEY_TITLE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_TITLE);
        }

        try {
            addr1 = jsonObject.getString(KEY_ADDR1);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_ADDR1);
        }

        try {
            addr2 = jsonObject.getString(KEY_ADDR2);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_ADDR2);
        }

        try {
            homepage = jsonObject.getString(KEY_HOMEPAGE);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_HOMEPAGE);
        }

        try {
            tel = jsonObject.getString(KEY_TEL);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_TEL);
        }

        try {
            telname = jsonObject.getString(KEY_TEL_NAME);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_TEL_NAME);
        }

        try {
            mapx = jsonObject.getString(KEY_MAP_X);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_MAP_X);
        }

        try {
            mapy = jsonObject.getString(KEY_MAP_Y);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_MAP_Y);
        }

        // overview is stored as raw text, and no markup it contains is removed here.
        try {
            overview = jsonObject.getString(KEY_OVERVIEW);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_OVERVIEW);
        }

    }

}
