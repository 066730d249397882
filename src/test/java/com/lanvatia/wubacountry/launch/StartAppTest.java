package com.lanvatia.wubacountry.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.yicun.view.activity.AppStartActivity;
import com.lanvatia.wubacountry.yicun.view.activity.AppWelcomeActivity;
import com.lanvatia.wubacountry.yicun.view.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher intent, lets the start animation's clock run and prints what
 * each screen reached shows (the README's start command runs this class).
 */
public class StartAppTest extends AppTest {

    @Test
    public void firstLaunchGoesThroughTheGuideToTheWelcomePage() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity start = Robolectric.buildActivity(AppStartActivity.class, launcher).setup().get();
        print(start);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Activity guide = follow(start, GuideActivity.class);
        assertFalse(PreferenceUtil.isFirstOpen());
        guide.findViewById(R.id.bt_start).performClick();
        follow(guide, AppWelcomeActivity.class);
    }

    static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        print(activity);
        return activity;
    }

    static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "]" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(' ').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
