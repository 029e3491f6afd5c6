/*
 * Reads and writes booleans in one private SharedPreferences file. Every instance opens the same
 * file, so a value written through one instance is seen through the others.
 */
package com.galvedex.welcometokorea.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored switches (available_3g, confirm_permission, use_location_info) in one
 * SharedPreferences file.
 */
public class PreferenceUtil {

    private static final String PREF_NAME = "welcometokorea";

    private final SharedPreferences mPref;

    public PreferenceUtil(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the call already sees the new value.
        mPref.edit().putBoolean(key, value).apply();
    }

    public boolean getValue(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }
}
