/*
 * Converts dp to unrounded pixels: 10 dp at density 2.0 gives 20.0.
 */
package com.galvedex.welcometokorea.util;

import android.content.Context;

public class DPIUtil {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
