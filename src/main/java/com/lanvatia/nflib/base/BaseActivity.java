/*
 * Base activity that owns one lazily created LoadingDialog per page, shows and hides it, hides the
 * soft keyboard, and gives subclasses an empty click handler to override. The dialog is created on
 * first show and dismissed again in refreshBaseView and onDestroy.
 */
package com.lanvatia.nflib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvatia.nflib.widget.LoadingDialog;

/**
 * 页面基类：加载框、键盘和默认点击处理。
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Activity mContext;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so mContext is already set while the superclass call
        // runs.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * 基础视图：本页的加载框。
     */
    public void initBaseView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
    }

    /**
     * 回到页面时收起上次留下的加载框。
     */
    public void refreshBaseView() {
        dismissLoading();
    }

    public void showLoading() {
        showLoadingDialog("加载中");
    }

    public void showLoadingDialog(String message) {
        initBaseView();
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog has been created yet or it is already hidden, so it can be
        // called at any point in the lifecycle.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the window it is
        // attached to.
        dismissLoading();
        super.onDestroy();
    }
}
