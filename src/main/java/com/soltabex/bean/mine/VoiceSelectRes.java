package com.soltabex.bean.mine;

/**
 * Payload of saving the voice selection; nothing in it is read, so it declares no fields.
 */
public class VoiceSelectRes {
}
