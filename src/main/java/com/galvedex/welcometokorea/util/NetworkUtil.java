/*
 * Reports whether the active network is connected and of a given ConnectivityManager type. Both
 * public checks go through one private helper.
 */
package com.galvedex.welcometokorea.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Which kind of connection the device has now.
 */
public class NetworkUtil {

    public static boolean isConnectedWifi(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /** Mobile data: 3G or LTE. */
    public static boolean isConnected3G(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // When there is no active network, info is null and the result is false. A connected
        // network of a different type also gives false, so at most one of the two public checks is
        // true at a time.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
