/*
 * Extends the shared web constants with one default page address.
 */
package com.lanvatia.wubacountry.common;

import com.lanvatia.nflib.config.web.WebConstants;

public class CountryWebConstants extends WebConstants {

    public static final String DEFAULT_URL = "http://www.yueyang.gov.cn/zzb/11270/11279/12812/default.htm";
}
