/*
 * Placeholder screen that shows only a header titled as a section under construction, whose back
 * icon finishes the activity.
 */
package com.lanvatia.wubacountry.yuenong.view.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.wubacountry.R;

/**
 * The route string lets this screen be opened through ARouter by path instead of by class.
 */
@Route(path = "/commapp/grid_service")
public class InBuildingActivity extends BaseActivity {

    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_in_building);
        initViews();
    }

    private void initViews() {
        headerView = findViewById(R.id.header);
        headerView.setLeftIcon(R.mipmap.title_back);
        headerView.setTitle("栏目建设中");
        headerView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
