/*
 * Exposes the launcher icon resource id as a constant.
 */
package com.lanvatia.nflib.core;

import com.lanvatia.nflib.R;

public class AppResource {
    public static final int LOGO_ID = R.mipmap.ic_launcher;
}
