/*
 * Holds app-wide constants: a scan request code, string tags that label business sections for
 * statistics, third-party share credentials, and a source tag sent with interface requests.
 */
package com.lanvatia.wubacountry.common.model;

public class Constants {
	/**
	 * 扫码 request_code
	 */
	public final static int SCANNIN_GREQUEST_CODE = 1;

	// 业务板块统计标识
	/**
	 * 惠民主页
	 **/
	public static final String VILLIAGEDORTOR_HOMEPAGE = "villiagedortor_homepage";
	/**
	 * 惠民健康信息
	 **/
	public static final String VILLIAGEDORTOR_JKXX = "villiagedortor_jkxx";
	/**
	 * 惠民挂证惠帮
	 **/
	public static final String VILLIAGEDORTOR_GZHB = "villiagedortor_gzhb";
	/**
	 * 乐逃
	 **/
	public static final String VILLIAGEDORTOR_LT = "villiagedortor_lt";

	// 第三方key appid
	public static final String WX_SHARE_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Paired with the app id above; as static final String literals, both are inlined into every
	 * class that reads them.
	 */
	public static final String WX_SHARE_APP_SECRECT = "YOUR_WX_APP_SECRET";

	public static final String QQ_SHARE_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Same id-and-secret pairing as the preceding share constants, kept as a separate set.
	 */
	public static final String QQ_SHARE_APP_SECRECT = "YOUR_QQ_APP_SECRET";

	// 用于表示请求接口时产生的数据来源
	public static final String APP_SOURCE = "android_yueyang";

}
