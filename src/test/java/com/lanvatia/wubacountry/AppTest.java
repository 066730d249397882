package com.lanvatia.wubacountry;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.user.api.UserApi;
import com.lanvatia.nflib.app.BaseApplication;
import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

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
}
