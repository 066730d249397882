/*
 * Alias of Analytics, adding nothing.
 */
package com.lanvatia.nflib.helper;

import com.lanvatia.nflib.core.Analytics;

public class StatHelper extends Analytics {
}
