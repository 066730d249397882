package com.lanvatia.wubacountry.partymember.view.activity;

import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

/**
 * 支部成员：本程序里还没有这个页面，显示“栏目建设中”。
 */
public class AllPersonNewActivity extends InBuildingActivity {
}
