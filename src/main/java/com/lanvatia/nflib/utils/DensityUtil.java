/*
 * Converts sp to pixels using the display's scaled density.
 */
package com.lanvatia.nflib.utils;

import android.content.Context;

public class DensityUtil {

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
