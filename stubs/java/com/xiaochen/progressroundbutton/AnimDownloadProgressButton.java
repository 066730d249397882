/*
 * Colours are fixed here, while the library reads them from the button's XML attributes.
 */
package com.xiaochen.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for com.xiaochen:progressroundbutton's AnimDownloadProgressButton (not served by a
 * registry): a rounded button with its text that, while downloading (state 1), fills from the left
 * with the progress (0-100).
 */
public class AnimDownloadProgressButton extends TextView {
    private static final int NORMAL = 0;
    private static final int DOWNLOADING = 1;

    private static final int COLOR_BUTTON = Color.rgb(0xFF, 0x8A, 0x00);
    private static final int COLOR_TRACK = Color.rgb(0xEF, 0xEF, 0xF5);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int state = NORMAL;

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setState(int state) {
        this.state = state;
        // Dark text stays readable on both the track and the filled part.
        setTextColor(state == DOWNLOADING ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        invalidate();
    }

    /**
     * Size in pixels.
     */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(state == DOWNLOADING ? COLOR_TRACK : COLOR_BUTTON);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (state == DOWNLOADING && progress > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(COLOR_BUTTON);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
