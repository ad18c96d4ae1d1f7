/*
 * Handles JPush broadcasts by action. The registration ID is saved under REGID. Custom messages
 * and received notifications are rebroadcast through the application context with action
 * com.tencent.mars.RecvMessagePush, msgfrom "2" and topic MESSAGE_PUSH. Notification opens,
 * connection changes and any other action are only logged. Any exception thrown inside the
 * branches, such as a null bundle when the intent has no extras, is caught and handling ends.
 */
package com.soltabex.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.soltabex.start.SystemApplication;
import com.soltabex.utils.SpUtils;

// 极光推送消息接收后的本地处理
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-MYRECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = null;
        try {
            bundle = intent.getExtras();
            // The literal is on the left of each comparison, so a null action matches no branch
            // and reaches the final else instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // This overwrites the ID that JPush.init stored, so the newest registration
                // broadcast wins.
                SpUtils.SetConfigString("REGID", regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String msg = bundle.getString("cn.jpush.android.MESSAGE");
                Log.d("接收到的自定义消息", String.valueOf(msg));
                Intent intent1 = new Intent();
                intent1.setAction("com.tencent.mars.RecvMessagePush");
                intent1.putExtra("msgfrom", "2");
                intent1.putExtra("msgcontent", msg);
                intent1.putExtra("msgtopic", "MESSAGE_PUSH");
                SystemApplication.getContext().sendBroadcast(intent1);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // For notifications, the forwarded msgcontent is the EXTRA payload rather than a
                // message body. Listeners therefore get a different kind of content depending on
                // which branch sent it.
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                Log.d("接收到的自定义消息", String.valueOf(extras));
                Intent intent1 = new Intent();
                intent1.setAction("com.tencent.mars.RecvMessagePush");
                intent1.putExtra("msgfrom", "2");
                intent1.putExtra("msgcontent", extras);
                intent1.putExtra("msgtopic", "MESSAGE_PUSH");
                SystemApplication.getContext().sendBroadcast(intent1);
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Logs the NOTIFICATION_ID read from the bundle.
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }
}
