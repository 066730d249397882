/*
 * Turns each raw AppBarLayout offset into one of three states and forwards both to onStateChanged.
 */
package com.lanvatia.nflib.widget;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 每次偏移时报告展开、折叠或中间状态和偏移量。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State state;
        // The offset is 0 when fully expanded and grows more negative while collapsing.
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Called on every offset change, not only when the state differs, so subclasses see
        // repeated states.
        onStateChanged(appBarLayout, state, offset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int offset);
}
