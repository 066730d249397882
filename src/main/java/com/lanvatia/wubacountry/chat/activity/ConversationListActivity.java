/*
 * Shows the private-message list screen, reachable through the ARouter path on the class; it sets
 * up a titled header whose left button closes the screen, and the hardware back key closes it too.
 */
package com.lanvatia.wubacountry.chat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.wubacountry.R;

@Route(path = "/im/list")
public class ConversationListActivity extends FragmentActivity {

    private HeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rong_yun_list);
        initHeader();
        initData();
    }

    private void initData() {
    }

    private void initHeader() {
        header = findViewById(R.id.header);
        header.setTitle("私信");
        header.setLeftIcon(R.mipmap.title_back);
        header.setHeaderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a click whose view id is the left header text closes the screen.
                if(view.getId()==R.id.txt_header_left){
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
