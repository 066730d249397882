/*
 * A plain ProgressBar, not the library's IHeaderView layout.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

/**
 * Stand-in for TwinklingRefreshLayout's ProgressLayout header (com.lcodecore:tkrefreshlayout is
 * not served by a registry): a spinner that TwinklingRefreshLayout shows while refreshing.
 */
public class ProgressLayout extends ProgressBar {

    public ProgressLayout(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /**
     * The first colour tints the spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
        getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), colorResIds[0]), PorterDuff.Mode.SRC_IN);
    }
}
