package com.soltabex.utils;

import android.util.Log;

/**
 * 全局异常捕获: logs the crash, then hands it on to the handler that was the default before
 * this one was made.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "MyCrashHandler";

    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public MyCrashHandler() {
        // Read here, so it must be constructed before it is set as the default handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), throwable);
        // Passing it on lets the previous handler end the crash as it normally would; with none,
        // the crash is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
