/*
 * Shows an update prompt whose progress button drives the download through listeners: a tap at
 * progress 0 calls the start listener, and a tap at 100 calls the complete listener. The caller
 * stores progress with setProgress and then pushes it, together with a label, to the button with
 * updateProgress. When forced is set at creation, the close button is hidden, back is ignored and
 * closing exits the app; otherwise closing just dismisses. The view setters work only after
 * onCreate has bound the views, that is, after the dialog is shown.
 */
package com.lanvatia.wubacountry.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatia.nflib.common.AppManager;
import com.lanvatia.nflib.utils.ClickUtil;
import com.lanvatia.nflib.utils.DensityUtil;
import com.lanvatia.wubacountry.R;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Stored download percentage; it reaches the button only through updateProgress, and it
     * decides what a button tap and the back key do.
     */
    int progress = 0;
    boolean forced = false;

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    CloseListener closeListener;

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    CompleteListener completeListener;

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Needs closeButton, which bindViews sets in onCreate.
     */
    public void setCloseButtonHidden(boolean hidden) {
        if (hidden) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    Context context;

    private LinearLayout backgroundLayout;
    private ImageView backgroundImage;
    private TextView contentText;

    private TextView tipText;
    private TextView versionText;
    private AnimDownloadProgressButton progressButton;
    StartListener startListener;

    public UpdateDialog(Context context, boolean forced) {
        super(context, R.style.MyDialog);
        this.forced = forced;
        this.context = context;
    }

    /**
     * Only records the value; nothing on screen changes until updateProgress.
     */
    public void setProgress(int value) {
        progress = value;
    }

    /**
     * Copies the stored progress and the given label to the button and asks for a redraw;
     * postInvalidate also allows the call from a non-UI thread.
     */
    public void updateProgress(String info) {
        progressButton.setProgress(progress);
        progressButton.setCurrentText(info);
        progressButton.postInvalidate();
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * Puts the progress button into its state 1; like the other view setters, it needs onCreate to
     * have run.
     */
    public void setDownloading() {
        progressButton.setState(1);
    }

    /**
     * The size is given in sp and converted to pixels with DensityUtil before it reaches the
     * button.
     */
    public void setButtonTextSize(float sp) {
        progressButton.setTextSize(DensityUtil.sp2px(context, sp));
    }

    public void setTipText(String txt) {
        tipText.setText(txt);
    }

    public void setContentText(String txt) {
        contentText.setText(txt);
    }

    public void setVersionText(String txt) {
        versionText.setText(txt);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored when forced, or once progress is above 1; for example, progress 2 blocks
        // it while 0 or 1 still closes the dialog. The single | evaluates both sides but gives the
        // same result as ||.
        if (forced | progress > 1) {
            return;
        }
        this.dismiss();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled here. A close listener must be set, because it is
        // called before the dialog chooses between exiting the app when forced and dismissing.
        switch (v.getId()) {
            case R.id.bt_close:
                closeListener.onClose();
                if (forced) {
                    AppManager.getInstance().exitApp(context);
                } else {
                    this.dismiss();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches cannot cancel the dialog. bindViews has to run before the next two
        // calls, because both of them use views that it looks up.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_update);
        bindViews();
        setCloseButtonHidden(forced);
        bindDownloadButton();
    }

    private ImageView closeButton;//关闭的按钮

    private void bindViews() {
        closeButton = findViewById(R.id.bt_close);
        closeButton.setOnClickListener(this);
        backgroundLayout = findViewById(R.id.img_updatebg);
        tipText = findViewById(R.id.tv_update_mis);
        progressButton = findViewById(R.id.abt_progress);
        contentText = findViewById(R.id.tv_content);
        backgroundImage = findViewById(R.id.img_bg);
        versionText = findViewById(R.id.tv_version);
    }

    private void bindDownloadButton() {
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, and progress values from 1 to 99 make a tap do
                // nothing.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (progress == 100) {
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
                if (progress == 0) {
                    if (startListener != null) {
                        startListener.onStart();
                    }
                }
            }
        });
    }

    public interface StartListener {
        void onStart();
    }

    public interface CompleteListener {
        void onComplete();
    }

    public interface CloseListener {
        void onClose();
    }
}
