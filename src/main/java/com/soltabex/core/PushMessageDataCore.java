package com.soltabex.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.soltabex.start.SystemApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * Pushed messages waiting to be handled, one list per topic. Both push channels reach it through
 * the ACTION_RECV_MESSAGE_PUSH broadcast (extras msgfrom, msgcontent, msgtopic): MainService sends
 * it for the Mars long link and MyReceiver for JPush. Each message added notifies the observers,
 * which take what they handle out of the topic's list.
 */
public class PushMessageDataCore extends Observable {

    public static final String ACTION_RECV_MESSAGE_PUSH = "com.tencent.mars.RecvMessagePush";
    public static final String EXTRA_FROM = "msgfrom";
    public static final String EXTRA_CONTENT = "msgcontent";
    public static final String EXTRA_TOPIC = "msgtopic";

    /**
     * Only read and written in synchronized getInstance.
     */
    private static PushMessageDataCore instance;

    /**
     * Only touched inside synchronized getTopicDatas; the lists it hands out are plain ArrayLists.
     */
    private final Map<String, List<PushMessageEntity>> topicDatas = new HashMap<>();
    /**
     * The context the receiver is registered on.
     */
    private Context receiverContext;

    /**
     * Turns each push broadcast into an entity and files it. Runs on the main thread, so observers
     * are notified there too.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Anything but the push action is ignored.
            if (intent == null || !ACTION_RECV_MESSAGE_PUSH.equals(intent.getAction())) {
                return;
            }
            // A missing extra is passed on as null.
            putData(new PushMessageEntity(intent.getStringExtra(EXTRA_FROM),
                    intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_TOPIC)));
        }
    };

    private PushMessageDataCore() {
    }

    /**
     * Also puts the push receiver on the application context, once per application object.
     */
    public static synchronized PushMessageDataCore getInstance() {
        if (instance == null) {
            instance = new PushMessageDataCore();
        }
        // Runs on every call, not just the first, so the receiver is added once a context exists.
        instance.registerPushReceiver();
        return instance;
    }

    private void registerPushReceiver() {
        Context context = SystemApplication.getContext();
        // Skips when there is no context yet, or when the receiver is already on this one; a later
        // getInstance tries again.
        if (context == null || context == receiverContext) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_RECV_MESSAGE_PUSH);
        // Android 13 added the export flag; not exported means only broadcasts from this app reach
        // the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(pushReceiver, filter);
        }
        // Recorded after registering, so the same context is never registered twice.
        receiverContext = context;
    }

    /**
     * The live list of the topic (created empty on first use); callers remove what they have
     * handled through its iterator.
     */
    public synchronized List<PushMessageEntity> getTopicDatas(String topic) {
        List<PushMessageEntity> datas = topicDatas.get(topic);
        if (datas == null) {
            // Created on first use, so callers never get null.
            datas = new ArrayList<>();
            topicDatas.put(topic, datas);
        }
        return datas;
    }

    /**
     * Adds the message to its topic's list, then notifies the observers with it.
     */
    public void putData(PushMessageEntity entity) {
        // Added before notifying, so observers find the message in the list.
        getTopicDatas(entity.getTopic()).add(entity);
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers(entity);
    }
}
