package com.soltabex.core;

import android.content.Context;
import android.content.Intent;

import com.bridera.mars.skl.wrapper.remote.PushMessage;
import com.bridera.mars.skl.wrapper.remote.PushMessageHandler;
import com.soltabex.start.SystemApplication;
import com.tencent.mars.xlog.Log;

import java.nio.charset.StandardCharsets;

/**
 * Handles the pushes the Mars long link delivers: each body is a MessageVo JSON in UTF-8, passed on
 * as the push broadcast (from "1", topic MESSAGE_PUSH) that PushMessageDataCore files, the same
 * way MyReceiver passes on JPush messages.
 */
public class MainService implements PushMessageHandler {

    private static final String TAG = "Mars.skl.MainService";
    public static final String MESSAGE_PUSH_TOPIC = "MESSAGE_PUSH";

    public MainService() {
    }

    @Override
    public void process(PushMessage message) {
        // A message without a body has nothing to pass on.
        if (message == null || message.buffer == null) {
            return;
        }
        // Bytes that are not valid UTF-8 become replacement characters rather than an error.
        String content = new String(message.buffer, StandardCharsets.UTF_8);
        Log.i(TAG, "push message, cmdid = " + message.cmdId);
        Context context = SystemApplication.getContext();
        // The receiver is registered when the data core is first made; make sure it exists.
        PushMessageDataCore.getInstance();
        Intent intent = new Intent();
        intent.setAction(PushMessageDataCore.ACTION_RECV_MESSAGE_PUSH);
        // Keeps the broadcast inside this package, which the receiver needs since it is registered
        // as not exported.
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageDataCore.EXTRA_FROM, "1");
        intent.putExtra(PushMessageDataCore.EXTRA_CONTENT, content);
        intent.putExtra(PushMessageDataCore.EXTRA_TOPIC, MESSAGE_PUSH_TOPIC);
        // Sent asynchronously, so the message is filed later on the main thread, not inside
        // process.
        context.sendBroadcast(intent);
    }
}
