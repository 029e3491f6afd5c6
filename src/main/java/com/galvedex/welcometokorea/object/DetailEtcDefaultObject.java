/*
 * Turns one linked-information JSON record into four public string fields that each default to "".
 * The constructor reads each key in its own try block. A missing key therefore leaves only that
 * field empty and passes the key name, with the tag "test", to LogUtil.w. The remaining keys are
 * still read.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 연계 정보 object </p>
 */
public class DetailEtcDefaultObject {

    /*
    <contentid>125909</contentid>
    <contenttypeid>32</contenttypeid>
    <infoname><![CDATA[이용시설]]></infoname>
    <infotext><![CDATA[소용량 세탁기 6대, 고용량 세탁기 2대, 건조기 2대]]></infotext>
     */

    public String contentid = "";
    private static final String KEY_CONTENT_ID = "contentid";

    public String contenttypeid = "";
    private static final String KEY_CONTENT_TYPE_ID = "contenttypeid";

    public String infoname = "";
    private static final String KEY_INFO_NAME = "infoname";

    public String infotext = "";
    private static final String KEY_INFO_TEXT = "infotext";

    // Object constructor
    public DetailEtcDefaultObject(Context context, JSONObject jsonObject) {

        // Only JSONException is caught, so a null jsonObject throws NullPointerException here and
        // escapes the constructor.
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
            infoname = jsonObject.getString(KEY_INFO_NAME);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_INFO_NAME);
        }

        // infotext is stored exactly as returned, with no trimming, length limit or parsing.
        try {
            infotext = jsonObject.getString(KEY_INFO_TEXT);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_INFO_TEXT);
        }

    }

}
