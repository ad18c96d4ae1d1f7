package com.soltabex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 * The API and the bill store use dates as yyyyMMdd and times as HHmmss; screens show dates as
 * yyyy-MM-dd.
 */
public class DateTimeHelper {

    private static final String API_DATE = "yyyyMMdd";
    private static final String API_TIME = "HHmmss";
    private static final String SHOW_DATE = "yyyy-MM-dd";

    /**
     * A new SimpleDateFormat each call, since the class is not thread-safe; Locale.CHINA keeps the
     * digits fixed.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time, String pattern) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict, so text in another layout fails instead of rolling into a wrong date.
        dateFormat.setLenient(false);
        return dateFormat.parse(time);
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls over months and years; the time of day is kept.
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    /**
     * 今天 yyyyMMdd
     */
    public static String getData() {
        return format(new Date(), API_DATE);
    }

    /**
     * 当前时间 yyyyMMddHHmmssSSS, used as the request id header
     */
    public static String getTime() {
        // 17 digits down to the millisecond, e.g. 20240503143005123.
        return format(new Date(), "yyyyMMddHHmmssSSS");
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getFormatData() {
        return format(new Date(), SHOW_DATE);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 昨天 yyyyMMdd
     */
    public static String getYesterday() {
        return format(daysAgo(1), API_DATE);
    }

    /**
     * 昨天 yyyy-MM-dd
     */
    public static String getFormatYesterday() {
        return format(daysAgo(1), SHOW_DATE);
    }

    /**
     * 7天前 yyyy-MM-dd
     */
    public static String getFront7Date() {
        return format(daysAgo(7), SHOW_DATE);
    }

    /**
     * 90天前 yyyy-MM-dd
     */
    public static String getFront90Date() {
        return format(daysAgo(90), SHOW_DATE);
    }

    /**
     * The date part of a time given in pattern, as yyyyMMdd; "" when it does not parse.
     */
    public static String getDate(String time, String pattern) {
        try {
            // e.g. "2024-05-03 14:30:05" with "yyyy-MM-dd HH:mm:ss" gives "20240503".
            return format(parse(time, pattern), API_DATE);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The time part of a time given in pattern, as HHmmss; "" when it does not parse.
     */
    public static String getTime(String time, String pattern) {
        try {
            // The same input gives "143005".
            return format(parse(time, pattern), API_TIME);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * yyyyMMdd to yyyy-MM-dd, e.g. "20240503" gives "2024-05-03"; other text comes back unchanged.
     */
    public static String getFormatterDate(String date) {
        if (date == null) {
            return "";
        }
        try {
            // Strict parsing, so "20240230" fails and comes back as it was.
            return format(parse(date, API_DATE), SHOW_DATE);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Milliseconds of a time given in pattern; 0 when it does not parse.
     */
    public static long date2TimeStamp(String time, String pattern) {
        try {
            return parse(time, pattern).getTime();
        } catch (ParseException e) {
            // 0 is also the epoch, so a failure cannot be told from that instant.
            return 0;
        }
    }

    /**
     * yyyy-MM-dd 转 Date
     */
    public static Date parseStringToDate(String date) throws ParseException {
        // Throws for anything else, e.g. "2024/05/03" or "2024-02-30".
        return parse(date, SHOW_DATE);
    }

    public static String formatToString(Date date, String pattern) {
        return format(date, pattern);
    }
}
