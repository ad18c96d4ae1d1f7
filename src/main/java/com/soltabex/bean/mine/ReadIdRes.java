package com.soltabex.bean.mine;

/**
 * Payload of marking one notice read; nothing in it is read, so it declares no fields.
 */
public class ReadIdRes {
}
