package com.lanvatia.commlib.dowork.view.activity;

import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

/**
 * 查看申请：本程序里还没有这个页面，显示“栏目建设中”。
 */
public class SeeApplyActivity extends InBuildingActivity {
}
