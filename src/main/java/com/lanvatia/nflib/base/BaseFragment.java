/*
 * Base fragment that stores the host activity in both activity and mActivity when attached, and
 * gives subclasses an empty click handler.
 */
package com.lanvatia.nflib.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 碎片基类：宿主页面和默认点击处理。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity activity;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
