/*
 * String helpers, mostly for administrative area codes and names. Codes are compared and leveled
 * only after normalize strips the zero padding of twelve-digit codes, so padded and short forms
 * give the same level and prefixes. Names are split by matching suffix patterns level by level
 * from the front.
 */
package com.lanvatia.nflib.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 地区编码各级的长度：省 2、市 4、区县 6、乡镇 9、村 12。
     */
    private static final int[] LEVEL_LENGTHS = {2, 4, 6, 9, 12};
    /**
     * 地区全称各级名称的结尾：省、市、区县、乡镇，其余是村。
     */
    private static final Pattern[] LEVEL_NAMES = {
            Pattern.compile("^.+?(省|自治区|特别行政区)"),
            Pattern.compile("^.+?(市|自治州|州|盟|地区)"),
            Pattern.compile("^.+?(区|县|市|旗)"),
            Pattern.compile("^.+?(镇|乡|街道)")};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Unlike isEmpty, whitespace-only text also counts as blank.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 地区编码的级别 1-5，不是地区编码时为 0。
     */
    public static int getLevel(String areaCode) {
        // Normalizing first means padded codes count by their real length: 430621000000 becomes
        // 430621, level 3; a length of 8 gives 0.
        String code = normalize(areaCode);
        for (int i = 0; i < LEVEL_LENGTHS.length; i++) {
            if (code.length() == LEVEL_LENGTHS[i]) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 地区编码在某一级（2 市，3 区县，4 乡镇）的前缀；编码不到这一级时为空串。
     */
    public static String getLevelCode(String areaCode, int level) {
        String code = normalize(areaCode);
        // level must be 1 to 5 or this throws ArrayIndexOutOfBoundsException.
        int length = LEVEL_LENGTHS[level - 1];
        // For 430621 at level 2 this gives 4306; for a two-digit code at level 2 it gives "".
        return code.length() >= length ? code.substring(0, length) : "";
    }

    public static String getCityCode(String areaCode) {
        return getLevelCode(areaCode, 2);
    }

    /**
     * 去掉空白和补齐 12 位的末尾 0，如 430621000000 为 430621。
     */
    public static String normalize(String areaCode) {
        if (areaCode == null) {
            return "";
        }
        String code = areaCode.trim();
        // Works from the longest level down so padding is peeled off repeatedly: 430600000000
        // gives 430600000, then 430600, then 4306, and stops because 06 is not all zeros.
        for (int i = LEVEL_LENGTHS.length - 1; i > 0; i--) {
            int length = LEVEL_LENGTHS[i];
            int shorter = LEVEL_LENGTHS[i - 1];
            // Trims only at level boundaries; a length not in the table, such as 7, is left alone.
            if (code.length() == length && code.substring(shorter).matches("0+")) {
                code = code.substring(0, shorter);
            }
        }
        return code;
    }

    /**
     * 补齐为 12 位地区编码。
     */
    public static String formatAreaCode(String areaCode) {
        StringBuilder code = new StringBuilder(normalize(areaCode));
        // Empty input stays empty instead of becoming twelve zeros; codes already 12 or longer are
        // not cut.
        while (code.length() > 0 && code.length() < 12) {
            code.append('0');
        }
        return code.toString();
    }

    /**
     * 把地区全称拆成各级名称：省、市、区县、乡镇、村。
     */
    public static List<String> splitAreaName(String fullAreaName) {
        // For a name like A省B市C县D镇E村 the result is A省, B市, C县, D镇, E村.
        List<String> names = new ArrayList<>();
        String rest = fullAreaName == null ? "" : fullAreaName.trim();
        for (Pattern pattern : LEVEL_NAMES) {
            Matcher matcher = pattern.matcher(rest);
            // A level with no match ends the split and the whole remainder becomes one item, so a
            // name without a province suffix comes back as a single entry.
            if (rest.length() == 0 || !matcher.find()) {
                break;
            }
            names.add(matcher.group());
            rest = rest.substring(matcher.end());
        }
        // Whatever follows the last matched level is the village part; null or blank input gives
        // an empty list.
        if (rest.length() > 0) {
            names.add(rest);
        }
        return names;
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point so a surrogate pair is tested once as one character, not as two
        // halves.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // The ranges are inclusive; one code point inside any of them, or equal to the single
        // value, makes containsEmoji true.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D;
    }
}
