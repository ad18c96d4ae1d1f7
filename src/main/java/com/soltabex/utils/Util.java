package com.soltabex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.WindowManager;

import java.util.regex.Pattern;

public class Util {

    /**
     * Taps closer together than this (ms) count as one.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Starts one window back so the very first tap is always allowed.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    private static final Pattern URL_PATTERN = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE);

    /**
     * 防止重复点击
     * @return true when the tap is allowed, false when it comes within 500 ms of the last
     * allowed one (a rejected tap does not restart the window)
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // setting the clock cannot open or shut the window.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 是否含有http(s)链接; null or empty text has none
     */
    public static boolean extractUrls(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        // find() accepts a link anywhere in the text; a match runs up to the next whitespace.
        return URL_PATTERN.matcher(text).find();
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for non-negative values: 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置窗口背景透明度, 1f is opaque
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
