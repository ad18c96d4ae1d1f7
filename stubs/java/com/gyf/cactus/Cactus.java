/*
 * Setters only store values and register keeps the application context, whereas Cactus's register
 * starts its foreground keep-alive service showing these notification settings.
 */
package com.gyf.cactus;

import android.content.Context;

/**
 * Stand-in for Cactus (keep-alive against a phone's background limits; not served by any
 * registry). Nothing here stops a background process, so it only keeps the settings and the
 * context it is registered with.
 */
public class Cactus {

    private static final Cactus INSTANCE = new Cactus();

    private String channelId;
    private String channelName;
    private String title;
    private String content;
    private int smallIcon;
    private int serviceId;
    private long musicInterval;
    private boolean hideNotificationAfterO;
    private boolean debug;
    private Context context;

    public static Cactus getInstance() {
        return INSTANCE;
    }

    public Cactus setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public Cactus setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public Cactus setTitle(String title) {
        this.title = title;
        return this;
    }

    public Cactus setContent(String content) {
        this.content = content;
        return this;
    }

    public Cactus setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public Cactus setServiceId(int serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public Cactus setMusicInterval(long musicInterval) {
        this.musicInterval = musicInterval;
        return this;
    }

    public Cactus hideNotificationAfterO(boolean hide) {
        this.hideNotificationAfterO = hide;
        return this;
    }

    public Cactus isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void register(Context context) {
        this.context = context.getApplicationContext();
    }
}
