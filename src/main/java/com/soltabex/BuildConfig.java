package com.soltabex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bridera.soltabex.dev";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "easyPay";
  public static final int VERSION_CODE = 132;
  public static final String VERSION_NAME = "v1.3.2";
  public static final String API_HOST = "https://pay-api.example:8553";
  public static final String LONG_API_HOST = "203.0.113.10";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
