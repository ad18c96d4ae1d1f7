package com.soltabex.utils;

import java.util.regex.Pattern;

public class RegulaUtil {

    /**
     * 11 digits starting with 1 and a second digit of 3-9, e.g. 13812345678.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 手机号格式校验
     */
    public static boolean isMatchered(String phone) {
        // Null gives false; matches() needs the whole string, so spaces or a leading +86 fail.
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }
}
