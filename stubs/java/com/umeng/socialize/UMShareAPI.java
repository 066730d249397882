package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Stand-in for Umeng's share and third-party sign-in service (com.umeng.socialize.UMShareAPI), an
 * outside sign-in service that is not rebuilt here. No platform sign-in is ever held, so removing
 * one completes at once with no data.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The activity is ignored, and onStart then onComplete run before this returns.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 0, new HashMap<String, String>());
    }
}
