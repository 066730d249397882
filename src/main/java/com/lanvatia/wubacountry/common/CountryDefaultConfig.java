/*
 * Adds nothing and inherits every setting from DefaultConfig unchanged.
 */
package com.lanvatia.wubacountry.common;

import com.lanvatia.nflib.config.DefaultConfig;

public class CountryDefaultConfig extends DefaultConfig {
}
