package com.soltabex.bean.mine;

/**
 * Payload of changing a password; nothing in it is read, so it declares no fields.
 */
public class ChangePwdRes {
}
