package com.soltabex.eventbus;

/**
 * EventBus 消息: receivers tell events apart by the message text, e.g. "refreshAmount".
 */
public class AnyEventType {

    /**
     * Final, so an event's text cannot change once the event is built.
     */
    private final String message;

    public AnyEventType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
