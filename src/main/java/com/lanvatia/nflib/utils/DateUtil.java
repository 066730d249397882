/*
 * Converts a full timestamp string to its date part.
 */
package com.lanvatia.nflib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成日期 "yyyy-MM-dd"；不是这个格式时原样返回。
     */
    public static String formatDate(String time) {
        // Null and empty both give "" rather than null.
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        try {
            // New formatters on each call because SimpleDateFormat is not thread-safe; parse
            // accepts extra trailing text after the seconds.
            SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(full.parse(time));
        } catch (ParseException e) {
            // Input that does not start with the full pattern, such as a date without a time, is
            // returned unchanged.
            return time;
        }
    }
}
