/*
 * Copies the name and code strings from one JSON object into public fields, and both stay "" if
 * reading fails.
 */
package com.galvedex.welcometokorea.object;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 코드.이름 object
 */
public class CodeNameObject {

    // 이름
    public String name = "";
    // Key name
    private static final String KEY_NAME = "name";

    // 코드
    public String code = "";
    // Key code
    private static final String KEY_CODE = "code";

    // Object constructor
    public CodeNameObject(Context context, JSONObject jsonObject) {
        // One try block covers both reads, so if name is missing, code is never read and also
        // stays "".
        try {
            name = jsonObject.getString(KEY_NAME);
            code = jsonObject.getString(KEY_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
