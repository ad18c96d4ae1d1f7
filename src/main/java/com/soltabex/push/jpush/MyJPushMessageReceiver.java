/*
 * Passes alias-operation results to a new JPush built on the application context, where the retry
 * logic runs. With a null context, only the superclass handler runs.
 */
package com.soltabex.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        if (context != null) {
            context = context.getApplicationContext();
            new JPush(context).onTagOperatorResult(jPushMessage);
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
