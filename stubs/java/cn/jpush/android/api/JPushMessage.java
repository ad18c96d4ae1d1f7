package cn.jpush.android.api;

/**
 * Stand-in for JPush's operation result (the JPush Android SDK is not served by any registry): the
 * sequence the app gave, the alias and the error code (0 = success).
 */
public class JPushMessage {
    private final int sequence;
    private final String alias;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
