/*
 * Reads the name and two image URLs of one image entry from a JSON object into public string
 * fields. Each key is read in its own try block. A missing key leaves that field "" and passes the
 * key name to LogUtil.w without stopping the other reads.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import com.galvedex.welcometokorea.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 상세 정보 object - 메인 이미지 </p>
 */
public class DetailMainImageObject {

    public String imagename = "";
    private static final String KEY_IMAGE_NAME = "imagename";

    public String originimgurl = "";
    private static final String KEY_ORIGIN_IMG_URL = "originimgurl";

    public String smallimageurl = "";
    private static final String KEY_SMALL_IMG_URL = "smallimageurl";

    // Object constructor
    public DetailMainImageObject (Context context, JSONObject jsonObject) {

        try {
            imagename = jsonObject.getString(KEY_IMAGE_NAME);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_IMAGE_NAME);
        }

        // The URLs are kept as plain strings and nothing checks their form, so callers must allow
        // for "" when a key was absent.
        try {
            originimgurl = jsonObject.getString(KEY_ORIGIN_IMG_URL);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_ORIGIN_IMG_URL);
        }

        try {
            smallimageurl = jsonObject.getString(KEY_SMALL_IMG_URL);
        } catch (JSONException e) {
            LogUtil.w("test", "No value for : " + KEY_SMALL_IMG_URL);
        }

    }
}
