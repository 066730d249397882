package com.lanvatia.commlib.user.view.activity;

import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

/**
 * 修改实名信息：本程序里还没有这个页面，显示“栏目建设中”。
 */
public class ModifyRealNameActivity extends InBuildingActivity {
}
