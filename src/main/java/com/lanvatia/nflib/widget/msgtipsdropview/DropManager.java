package com.lanvatia.nflib.widget.msgtipsdropview;

import android.content.Context;

/**
 * 可拖掉的未读气泡（WaterDrop）的设置：拖动的最远距离、拖掉所需的距离（像素），和拖掉时通知的监听。
 */
public class DropManager {
    private static DropManager instance;

    private WaterDrop.OnDropListener dropListener;
    int maxDragDistance = 150;
    int dismissDistance = 150;

    public static synchronized DropManager getInstance() {
        if (instance == null) {
            instance = new DropManager();
        }
        return instance;
    }

    /**
     * context 实现 WaterDrop.OnDropListener 时，由它接收拖掉的气泡。
     */
    public void init(Context context) {
        dropListener = context instanceof WaterDrop.OnDropListener ? (WaterDrop.OnDropListener) context : null;
    }

    public void setMaxDragDistance(int distance) {
        maxDragDistance = distance;
    }

    public void setDismissDistance(int distance) {
        dismissDistance = distance;
    }

    void onDrop(String messageType) {
        if (dropListener != null) {
            dropListener.onDrop(messageType);
        }
    }
}
