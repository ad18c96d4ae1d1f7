/*
 * Lazily creates one shared JPush client and passes it the user alias; initPushServer goes through
 * getPushObj, so the instance exists before init is called and later calls reuse it.
 */
package com.soltabex.push;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.soltabex.push.jpush.AbstractPush;
import com.soltabex.push.jpush.JPush;

/**
 * 推送实例管理类
 */

public class PushUtils {
    public static final String Tag = "PushTest";
    private static AbstractPush mPush;

    public static AbstractPush getPushObj(Context context) {
        if (mPush == null) {
            mPush = new JPush(context);
        }
        return mPush;
    }

    public static void initPushServer(Context context, String alias) {
        LogUtils.d("---初始化用户标签alias=" + alias);
        getPushObj(context).init(alias);
    }
}
