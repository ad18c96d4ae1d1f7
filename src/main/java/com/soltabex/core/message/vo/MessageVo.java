package com.soltabex.core.message.vo;

/**
 * Body of a message pushed over the Mars long link, as JSON: the id to acknowledge and the
 * content (the bill JSON).
 */
public class MessageVo {

    private String messageId;
    private String content;

    /**
     * Both fields stay null until the setters or a JSON reader fill them.
     */
    public MessageVo() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
