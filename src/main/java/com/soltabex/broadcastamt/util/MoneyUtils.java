/*
 * Spells a non-negative int as digits with Chinese place units, collapsing zeros.
 */
package com.soltabex.broadcastamt.util;

public class MoneyUtils {

    private static final char[] DIGITS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Unit for each digit position, ones first; 12 entries cover every int.
     */
    private static final char[] CHINESE_UNITS = new char[] {
            '元','拾', '佰', '仟', '万', '拾', '佰', '仟',
            '亿', '拾', '佰', '仟'
    };

    /**
     * 将整数转换为数字加中文单位的读法，如 128 -> 1佰2拾8
     */
    public static String readInt(int i) {
        if(i == 0) {
            return "0";
        }

        // Ten and the teens drop the leading 1: 15 gives 拾5.
        if(i == 10) {
            return "拾";
        }

        if(i > 10 && i < 20) {
            return "拾" + i % 10;
        }

        int index = 0;
        String chinaNum = "";

        while(i > 0) {
            chinaNum = CHINESE_UNITS[index] + chinaNum;

            chinaNum = DIGITS[i % 10] + chinaNum;
            i = i / 10;
            index++;
        }

        //亿千拾0元 -> 亿千拾元

        chinaNum = chinaNum
                .replaceAll("0[拾佰仟]", "0")
                .replaceAll("0+亿", "亿")
                .replaceAll("0+万", "万")
                .replace("亿万", "亿")
                .replaceAll("0+元", "元")
                .replaceAll("0+", "0")
                .replace("元", ""); // 去除元

        return chinaNum;
    }
}
