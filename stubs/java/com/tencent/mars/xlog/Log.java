package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars's xlog Log facade (not served by any registry): each line goes to the
 * implementation given to setLogImp, and to android.util.Log until one is given.
 */
public class Log {

    /**
     * Receives every log line; level is one of the Xlog.LEVEL_* values.
     */
    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    private static volatile LogImp logImp = new LogImp() {
        @Override
        public void log(int level, String tag, String msg) {
            console(level, tag, msg);
        }
    };

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        logImp.log(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        logImp.log(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        logImp.log(Xlog.LEVEL_ERROR, tag, msg);
    }

    /**
     * Writes one line to android.util.Log; the xlog levels 0..4 map onto its priorities 2..6.
     */
    static void console(int level, String tag, String msg) {
        android.util.Log.println(level + android.util.Log.VERBOSE, tag, String.valueOf(msg));
    }
}
