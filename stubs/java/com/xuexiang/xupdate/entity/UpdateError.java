package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's error (XUpdate is not served by any registry): a code from ERROR and a
 * readable message; toString is what the app shows.
 */
public class UpdateError {

    public static final class ERROR {
        /** The update request failed (network or HTTP error). */
        public static final int CHECK_NET_REQUEST = 2000;
        /** The server knows no newer version. */
        public static final int CHECK_NO_NEW_VERSION = 2004;
        /** The parser could not read the answer. */
        public static final int CHECK_PARSE = 2006;
    }

    private final int code;
    private final String message;

    public UpdateError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "[" + code + "]" + message;
    }
}
