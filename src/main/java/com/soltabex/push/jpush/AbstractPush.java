/*
 * Base for push clients: it keeps the Android context given at construction, and subclasses
 * implement init with an alias and stop.
 */
package com.soltabex.push.jpush;

import android.content.Context;

/**
 * 推送超类
 */

public abstract class AbstractPush {
    protected Context mContext;

    public AbstractPush(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    public abstract void init(String alias);

    public abstract void stop();
}
