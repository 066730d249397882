package com.lanvatia.commlib.common.model;

/**
 * 首页轮播图
 */
public class BannerBean extends BaseTitleGridBean {
}
