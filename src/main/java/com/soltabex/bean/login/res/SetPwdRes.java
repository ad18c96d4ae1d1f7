package com.soltabex.bean.login.res;

/**
 * Payload of setting a password; nothing in it is read, so it declares no fields.
 */
public class SetPwdRes {
}
