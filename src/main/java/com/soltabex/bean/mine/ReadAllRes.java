package com.soltabex.bean.mine;

/**
 * Payload of marking all notices read; nothing in it is read, so it declares no fields.
 */
public class ReadAllRes {
}
