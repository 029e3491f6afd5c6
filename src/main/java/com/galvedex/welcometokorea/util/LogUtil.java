/*
 * Each method passes tag and message unchanged to the matching android.util.Log level, adds no
 * filtering, and discards Log's return value.
 */
package com.galvedex.welcometokorea.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, so every screen logs through one place.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
