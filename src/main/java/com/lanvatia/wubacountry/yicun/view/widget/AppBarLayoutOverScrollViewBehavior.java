/*
 * Attaches to an AppBarLayout through CoordinatorLayout and keeps the base AppBarLayout.Behavior
 * handling for layout, dependencies, scrolling and flinging. The one change is at the end of a
 * nested scroll: the bar is collapsed with animation before the base stop handling runs. The
 * no-argument constructor serves code that sets the behavior directly, and the two-argument one
 * serves inflation from a layout attribute.
 */
package com.lanvatia.wubacountry.yicun.view.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds no state of its own, so each instance depends only on the base behavior's fields.
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutOverScrollViewBehavior() {
    }

    /**
     * CoordinatorLayout creates a behavior named in a layout_behavior attribute by calling this
     * constructor, so removing it would break inflation from XML.
     */
    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        // 如果 dependency 变化时，该方法返回 true ，则对 child 进行相应的变化，反之则不做变化。
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        // 当依赖的视图位置变化时，该方法会被回调。
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * This override and those through onStartNestedScroll pass their arguments unchanged to the
     * base behavior, so layout, fling and scroll handling match a plain AppBarLayout.Behavior.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int axes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int axes) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }

    // 停止嵌套滚动时收起 AppBarLayout
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target) {
        // Runs on every stop whatever the scroll direction or final offset, so a bar the user
        // dragged open is closed again; the second argument makes the collapse animated rather
        // than instant.
        abl.setExpanded(false, true);
        super.onStopNestedScroll(coordinatorLayout, abl, target);
    }
}
