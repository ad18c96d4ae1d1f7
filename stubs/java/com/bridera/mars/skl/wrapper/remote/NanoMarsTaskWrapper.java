package com.bridera.mars.skl.wrapper.remote;

import com.google.protobuf.MessageLite;

/**
 * Stand-in for the Mars wrapper's protobuf task: one request sent over the long link by
 * MarsServiceProxy.send. The callbacks run on the proxy's network threads: onPreEncode before the
 * request is serialized, onPostDecode with the answer's bytes, then onTaskEnd (0, 0 on success).
 * The http host/path and the channel flags are kept; the stand-in has only the long link.
 */
public abstract class NanoMarsTaskWrapper<T extends MessageLite> {

    protected T request;
    int cmdId;
    boolean longChannelSupport = true;
    boolean shortChannelSupport;
    String host;
    String path;
    /** Set by MarsServiceProxy.send; unique per send. */
    volatile int taskId;

    public NanoMarsTaskWrapper(T request) {
        this.request = request;
    }

    public abstract void onPreEncode(T request);

    public abstract void onPostDecode(byte[] buf);

    public abstract void onTaskEnd(int errType, int errCode);

    public NanoMarsTaskWrapper<T> setCmdID(int cmdId) {
        this.cmdId = cmdId;
        return this;
    }

    public NanoMarsTaskWrapper<T> setLongChannelSupport(boolean support) {
        this.longChannelSupport = support;
        return this;
    }

    public NanoMarsTaskWrapper<T> setShortChannelSupport(boolean support) {
        this.shortChannelSupport = support;
        return this;
    }

    public NanoMarsTaskWrapper<T> setHttpRequest(String host, String path) {
        this.host = host;
        this.path = path;
        return this;
    }

    /** Calls onPreEncode, then serializes the request. */
    byte[] encode() {
        onPreEncode(request);
        return request.toByteArray();
    }
}
