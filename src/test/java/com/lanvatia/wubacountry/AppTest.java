package com.lanvatia.wubacountry;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.lanvatia.commlib.user.api.UserApi;
import com.lanvatia.nflib.app.BaseApplication;
import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs on a loopback port and the app's API host
 * setting points at it; every test starts from the server's data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        System.setProperty("api.host", StubServer.start());
    }

    @Before
    public void resetServer() {
        // The first test's application may be created before this class sets the property.
        ApiUrls.setHost(StubServer.start());
        StubServer.reset();
    }

    /**
     * Answers still in flight would land in the next test.
     */
    @After
    public void drainRequests() {
        settle();
    }

    /**
     * Waits until no request is running or queued and the main looper is idle.
     */
    public static void settle() {
        await(() -> {
            Field field = BaseApi.class.getDeclaredField("client");
            field.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /**
     * Runs the main looper until the condition holds; answers arrive from OkHttp's threads.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Signs the account in through the app's own sign-in request.
     */
    public static void signIn(String account) {
        final boolean[] done = {false};
        UserApi.login(account, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                if (code == 0) {
                    BaseApplication.saveUserInfo(data.getJSONObject("result"), false);
                }
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /**
     * Starts the screen with the given string extras, as pairs of name and value.
     */
    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The next screen started by any activity, which must be of the given class.
     */
    public static Intent next(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Changes the stand-in server's data at a JSONPath, as another client's change would.
     */
    public static void serverData(String path, Object value) throws Exception {
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        synchronized (StubServer.class) {
            JSONPath.set(data.get(null), path, value);
        }
    }

    public static String pref(String key) {
        return PreferenceUtil.getInstance().getString(key, "");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * The texts the view shows: those of its visible text views that are not empty.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
