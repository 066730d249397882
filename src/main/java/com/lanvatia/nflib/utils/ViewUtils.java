/*
 * Shortcuts for hiding a view with GONE or showing it with VISIBLE; a null view throws.
 */
package com.lanvatia.nflib.utils;

import android.view.View;

public class ViewUtils {

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
