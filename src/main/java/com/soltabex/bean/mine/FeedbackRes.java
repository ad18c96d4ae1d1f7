package com.soltabex.bean.mine;

/**
 * Payload of submitting feedback; nothing in it is read, so it declares no fields.
 */
public class FeedbackRes {
}
