/*
 * Extracts the first amount from free text: the first decimal number if present, otherwise the
 * first digit run, otherwise an empty string.
 */
package com.soltabex.broadcastamt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static String getMoney(String str) {
            String string = str;
            // Needs digits on both sides of the dot, so in "pay .5 now" the fallback returns 5.
            Pattern pattern = Pattern.compile("(\\d+\\.\\d+)");
            Matcher matcher = pattern.matcher(string);
            String strnum = "";
            // Only the first match is taken: "1.20 and 3.50" yields 1.20.
            if (matcher.find()) {
                    if (matcher.group(1) != null) {
                            strnum = matcher.group(1);
                    }
            } else {
                    // 如果没有找到带小数的数值，则取整数
                    Pattern pattern_bei = Pattern.compile("(\\d+)");
                    Matcher matcher1 = pattern_bei.matcher(string);

                    if (matcher1.find()) {
                            if (matcher1.group(1) != null) {
                                    strnum = matcher1.group(1);
                            }
                    }
            }
        return strnum;
    }

}
