/*
 * Drives the JPush SDK. init sets a notification builder with the launcher icon, binds the alias
 * under sequence MSG_SET_ALIAS, and stores the registration ID under REGID. Alias results come
 * back through onTagOperatorResult. On error code 6002 or 6014, the alias is queued on
 * delaySendHandler and set again one minute later. stop deletes the alias using the same sequence.
 */
package com.soltabex.push.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.blankj.utilcode.util.LogUtils;
import com.soltabex.R;
import com.soltabex.start.SystemApplication;
import com.soltabex.utils.SpUtils;

public class JPush extends AbstractPush {
  public static final int DELAY_SEND_ALIAS = 2;
  public static int MSG_SET_ALIAS = 1001;
  private static final String TAG = JPush.class.getSimpleName();
  /**
   * The handler runs on the Looper that was current when this JPush was built. A retry happens
   * only for messages of type DELAY_SEND_ALIAS that carry a non-null alias string.
   */
  public Handler delaySendHandler = new Handler() {
    public void handleMessage(Message message) {
      if ((message.what == DELAY_SEND_ALIAS) && (message.obj != null)) {
        JPushInterface.setAlias(JPush.this.mContext, MSG_SET_ALIAS, (String)message.obj);
      }
    }
  };

  public JPush(Context context) {
    super(context);
  }

  public void init(String alias) {
    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this.mContext);
    builder.statusBarDrawable = R.mipmap.ic_launcher;
    JPushInterface.setDefaultPushNotificationBuilder(builder);
    JPushInterface.setAlias(this.mContext, MSG_SET_ALIAS, alias);
    // The registration ID is read from the application context right after setAlias. MyReceiver
    // also writes the same REGID key when the registration broadcast arrives.
    String registrationID = JPushInterface.getRegistrationID(SystemApplication.getContext());
    Log.i("getRegistrationID:=", registrationID);
    SpUtils.SetConfigString("REGID", registrationID);
  }

  public void stop() {
    JPushInterface.deleteAlias(this.mContext, MSG_SET_ALIAS);
  }

  public void onTagOperatorResult(JPushMessage message) {
    // Results with any other sequence are ignored.
    if (message.getSequence() == MSG_SET_ALIAS) {
      opertorResult(message);
    }
  }

  private void opertorResult(JPushMessage message) {
    if (message.getErrorCode() == 0) {
      LogUtils.d(TAG + "=====action - modify tag Success,sequence:" + message.getSequence());
    } else if (message.getErrorCode() == 6002 || message.getErrorCode() == 6014) {
      // 设置失败时延迟一分钟重新设置别名
      Message delayMessage = new Message();
      delayMessage.what = DELAY_SEND_ALIAS;
      delayMessage.obj = message.getAlias();
      // 60000 ms is one minute. The message carries the alias from the failed result, so the retry
      // uses that same alias.
      this.delaySendHandler.sendMessageDelayed(delayMessage, 60000L);
    } else if (message.getErrorCode() == 6018) {
      LogUtils.d(TAG + "=====action_ tags is exceed limit need to clean");
    }
  }
}
