package com.lanvatia.wubacountry.yicun.view.activity;

import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

/**
 * 发表评论：本程序里还没有这个页面，显示“栏目建设中”。
 */
public class ReplyNewsActivity extends InBuildingActivity {
}
