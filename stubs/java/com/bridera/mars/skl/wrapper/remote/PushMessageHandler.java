package com.bridera.mars.skl.wrapper.remote;

/**
 * Stand-in for the Mars wrapper's push handler type: gets each push the long link delivers for the
 * command id it is registered for (MarsServiceProxy.setOnPushMessageListener), on the main looper.
 */
public interface PushMessageHandler {
    void process(PushMessage message);
}
