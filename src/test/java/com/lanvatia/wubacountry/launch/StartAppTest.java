/*
 * Drives a first launch under Robolectric. The launcher activity is set up, then three simulated
 * seconds pass on the main looper. Each later screen is rebuilt from the intent the one before it
 * started, and its visible text is printed. The first-open flag must already be cleared once the
 * guide shows. The guide's start button must be clicked before the welcome page can be followed.
 */
package com.lanvatia.wubacountry.launch;

import android.app.Activity;

import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.yicun.view.activity.AppWelcomeActivity;
import com.lanvatia.wubacountry.yicun.view.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;

/**
 * Starts the app from its launcher intent, lets the start animation's clock run and prints what
 * each screen reached shows (the README's start command runs this class).
 */
public class StartAppTest extends AppTest {

    @Test
    public void firstLaunchGoesThroughTheGuideToTheWelcomePage() {
        Activity start = LaunchFlowTest.launcher().setup().get();
        print(start);
        // Advancing the clock lets the start screen's delayed hand-off run. Without it there would
        // be no GuideActivity launch to follow.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity guide = follow(GuideActivity.class);
        assertFalse(PreferenceUtil.isFirstOpen());
        guide.findViewById(R.id.bt_start).performClick();
        follow(AppWelcomeActivity.class);
    }

    private static Activity follow(Class<? extends Activity> expected) {
        // The screen is built from the intent that next(expected) yields, so it receives the
        // extras its predecessor put in.
        Activity activity = Robolectric.buildActivity(expected, next(expected)).setup().get();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        String texts = String.join(" ", texts(activity.getWindow().getDecorView()));
        System.out.println(("[" + activity.getClass().getSimpleName() + "] " + texts).trim());
    }
}
