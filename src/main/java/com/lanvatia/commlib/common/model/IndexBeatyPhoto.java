package com.lanvatia.commlib.common.model;

/**
 * 首页美丽乡村图片
 */
public class IndexBeatyPhoto extends BaseTitleGridBean {
}
