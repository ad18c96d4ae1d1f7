package com.bridera.mars.skl.wrapper.remote;

/**
 * Stand-in for the Mars wrapper's push message: the push command id and its payload bytes.
 */
public class PushMessage {
    public int cmdId;
    public byte[] buffer;

    public PushMessage(int cmdId, byte[] buffer) {
        this.cmdId = cmdId;
        this.buffer = buffer;
    }
}
