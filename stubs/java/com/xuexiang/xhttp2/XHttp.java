package com.xuexiang.xhttp2;

import android.app.Application;

/**
 * Stand-in for XHttp2's entry point (not served by any registry): init only keeps the application;
 * the app's requests go through OkHttp.
 */
public class XHttp {

    private static Application context;

    public static void init(Application application) {
        context = application;
    }
}
