package com.soltabex.core;

/**
 * One pushed message as it waits in PushMessageDataCore: who delivered it ("1" the Mars long
 * link, "2" JPush), its body and the topic it was filed under.
 */
public class PushMessageEntity {

    private String from;
    private String content;
    private String topic;

    /**
     * The no-argument constructor leaves from, content and topic all null until the setters fill
     * them.
     */
    public PushMessageEntity() {
    }

    /**
     * The values are stored as given and never checked, so from may hold any string and any field
     * may be null.
     */
    public PushMessageEntity(String from, String content, String topic) {
        this.from = from;
        this.content = content;
        this.topic = topic;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
