package com.lanvatia.nflib.widget.msgtipsdropview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 未读气泡（红点）：可以拖动，拖出 DropManager 的拖掉距离后松手即消失，并把它的消息类型报给
 * DropManager 的监听；距离不够时弹回原处。
 */
public class WaterDrop extends View {
    private final String messageType;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public WaterDrop(Context context, String messageType) {
        super(context);
        this.messageType = messageType;
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DropManager manager = DropManager.getInstance();
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        float distance = (float) Math.hypot(dx, dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float scale = distance > manager.maxDragDistance ? manager.maxDragDistance / distance : 1;
                setTranslationX(dx * scale);
                setTranslationY(dy * scale);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= manager.dismissDistance) {
                    setVisibility(GONE);
                    manager.onDrop(messageType);
                }
                break;
        }
        return true;
    }

    public interface OnDropListener {
        void onDrop(String messageType);
    }
}
