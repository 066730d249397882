/*
 * Maps each registered Handler.Callback to its set of codes. send queues an empty message on a
 * main-looper handler, and dispatch then picks the matching callbacks under the lock. The
 * singleton is rebuilt whenever BaseApplication's context changes, which discards all
 * registrations.
 */
package com.lanvatia.nflib.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvatia.nflib.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用内消息：页面按消息码登记，send 在主线程把消息（Message.what 为消息码）交给登记了这个码的每个页面。
 */
public class MessageDispatcher {
    private static MessageDispatcher instance;
    private final Context app;
    /**
     * LinkedHashMap keeps callbacks in registration order, which is the order dispatch calls them
     * in.
     */
    private final Map<Handler.Callback, Set<Integer>> receivers = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dispatch(msg);
            return true;
        }
    });

    private MessageDispatcher() {
        app = BaseApplication.getContext();
    }

    /**
     * 每个应用实例一份。
     */
    public static synchronized MessageDispatcher getInstance() {
        if (instance == null || instance.app != BaseApplication.getContext()) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public synchronized void register(Handler.Callback callback, int... codes) {
        Set<Integer> set = receivers.get(callback);
        // Registering the same callback again adds codes to its existing set, and duplicate codes
        // collapse.
        if (set == null) {
            set = new HashSet<>();
            receivers.put(callback, set);
        }
        for (int code : codes) {
            set.add(code);
        }
    }

    public synchronized void unregister(Handler.Callback callback) {
        receivers.remove(callback);
    }

    public void send(int code) {
        // May be called from any thread; receivers run later on the main thread, never inside
        // send.
        handler.sendEmptyMessage(code);
    }

    private void dispatch(Message msg) {
        List<Handler.Callback> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Handler.Callback, Set<Integer>> entry : receivers.entrySet()) {
                if (entry.getValue().contains(msg.what)) {
                    targets.add(entry.getKey());
                }
            }
        }
        // Receivers are called outside the lock, from a copied list, so one may register or
        // unregister during its own handleMessage without disturbing this loop; return values are
        // ignored.
        for (Handler.Callback target : targets) {
            target.handleMessage(msg);
        }
    }
}
