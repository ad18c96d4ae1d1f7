package com.soltabex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltabex.bean.login.res.AppConfigVo;
import com.soltabex.start.SystemApplication;

/**
 * 本地配置存储(SharedPreferences)
 */
public class SpUtils {

    private static final String SP_NAME = "soltabex_config";

    private static SharedPreferences getSp() {
        // One private preferences file for the whole app.
        return SystemApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives "", never null.
     */
    public static String GetConfigString(String key) {
        return getSp().getString(key, "");
    }

    public static void SetConfigString(String key, String value) {
        // apply writes to disk later, but a read right after already sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 清空所有配置
     */
    public static void clearAll() {
        // Also removes USER_INFO and USER_IMAGE, so getUserInfo gives "" afterwards.
        getSp().edit().clear().apply();
    }

    /**
     * One field of the login payload stored as JSON under USER_INFO, e.g. "userId". A missing
     * payload or field gives "", so the value can go straight into a request.
     */
    public static String getUserInfo(String field) {
        // The "" from a missing key parses to null, handled below.
        JSONObject userInfo = JSON.parseObject(GetConfigString("USER_INFO"));
        if (userInfo == null) {
            return "";
        }
        // getString turns non-text values into text, e.g. a numeric userId 1001 becomes "1001".
        String value = userInfo.getString(field);
        return value == null ? "" : value;
    }

    /**
     * One entry of the config map stored as JSON under APP_CONFIG, by its code (e.g.
     * "HERTBEAT_INTERVAL"); null when the map or the code is missing.
     */
    public static AppConfigVo getAppConfig(String code) {
        JSONObject appConfig = JSON.parseObject(GetConfigString("APP_CONFIG"));
        if (appConfig == null) {
            return null;
        }
        return appConfig.getObject(code, AppConfigVo.class);
    }

    /**
     * A switch stored on its own as AppConfigVo JSON under the key (e.g. "YUYIN_KAIGUAN"); null
     * when nothing is stored.
     */
    public static AppConfigVo getKaiGuan(String key) {
        // Nothing stored gives "", which parses to null.
        return JSON.parseObject(GetConfigString(key), AppConfigVo.class);
    }
}
