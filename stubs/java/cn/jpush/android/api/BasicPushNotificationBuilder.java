package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's default notification builder (the JPush Android SDK is not served by any
 * registry): keeps the status bar icon the app sets.
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;

    /**
     * The context is ignored; this stub builds no notification.
     */
    public BasicPushNotificationBuilder(Context context) {
    }
}
