/*
 * Shows a title-less dialog fragment with a message and confirm and cancel buttons, and passes
 * each button click to one listener. newInstance stores the message in the fragment arguments, and
 * onCreateView reads it back when the view is built. The listener is kept only in a field, and
 * both buttons forward their clicked view to it.
 */
package com.lanvatia.nflib.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvatia.nflib.R;

/**
 * 确认框（DialogFragment）：消息和确定、取消两个按钮，按钮的处理交给监听。
 */
public class ConfirmDialog extends DialogFragment {
    private OnButtonClickListener buttonListener;

    /**
     * Use this factory rather than the constructor, because onCreateView reads the message from
     * the arguments bundle under the "message" key.
     */
    public static ConfirmDialog newInstance(String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar; the framework accepts this only before the dialog's
        // content is set, which is why it runs here and not after the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.nf_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(getArguments().getString("message"));
        // Both click handlers call buttonListener directly, so setOnButtonClickListener must be
        // called before the dialog can be clicked.
        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.onConfirm(v);
            }
        });
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.onCancel(v);
            }
        });
        return view;
    }

    public interface OnButtonClickListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
