package com.soltabex.bean.mine;

import com.soltabex.bean.BaseRes;

/**
 * Payload of logging out. ApiService declares it for oAuth/logout; it is a BaseRes, so
 * RetrofitFactory.getOutLogin's BaseRes observer takes it as well. Nothing in it is read.
 */
public class SettingRes extends BaseRes {
}
