package com.lanvatia.commlib.common.view.activity;

import com.lanvatia.wubacountry.partymember.view.activity.PartyBuildMainWebActivity;

/**
 * 网页页面（附加数据 "url"、"title"）
 */
public class WebUrlActivity extends PartyBuildMainWebActivity {
}
