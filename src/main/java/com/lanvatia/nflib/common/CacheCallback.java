/*
 * ObjectCallback that also stores raw answers in preferences as "savedAt|body" under "cache:" plus
 * the request key. BaseApi calls getCached before sending and putCache after a successful answer.
 */
package com.lanvatia.nflib.common;

import com.lanvatia.nflib.net.ObjectCallback;
import com.lanvatia.nflib.utils.PreferenceUtil;

/**
 * ObjectCallback whose answer is kept for maxAge seconds; BaseApi answers from it within that age.
 */
public abstract class CacheCallback<T> extends ObjectCallback<T> {
    private static final String PREFIX = "cache:";
    private final int maxAge;

    public CacheCallback(boolean useCache, int maxAge) {
        super(useCache);
        this.maxAge = maxAge;
    }

    /**
     * The cached answer for this request key, or null when there is none younger than maxAge.
     */
    public String getCached(String key) {
        if (!useCache) {
            return null;
        }
        String entry = PreferenceUtil.getInstance().getString(PREFIX + key, "");
        // Only the first '|' splits timestamp from body, so bars inside the body are kept; text
        // without a bar is treated as no entry.
        int split = entry.indexOf('|');
        if (split < 0) {
            return null;
        }
        long savedAt = Long.parseLong(entry.substring(0, split));
        // Age is compared in milliseconds, e.g. maxAge 60 accepts entries saved up to 60000 ms
        // ago. putCache does not check useCache.
        if (System.currentTimeMillis() - savedAt > maxAge * 1000L) {
            return null;
        }
        return entry.substring(split + 1);
    }

    public void putCache(String key, String response) {
        PreferenceUtil.getInstance().putString(PREFIX + key, System.currentTimeMillis() + "|" + response);
    }
}
