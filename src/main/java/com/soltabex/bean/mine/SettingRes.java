package com.soltabex.bean.mine;

/**
 * Payload of logging out; nothing in it is read, so it declares no fields.
 */
public class SettingRes {
}
