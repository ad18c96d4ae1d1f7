package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars's Xlog appender (native in the real library, not served by any
 * registry): appenderOpen opens a plain-text file "<prefix>_<yyyyMMdd>.xlog" in the folder it gets
 * and every line at or above the level is appended there (written at once, whatever the mode);
 * setConsoleLogOpen(true) also echoes the lines to android.util.Log.
 */
public class Xlog implements Log.LogImp {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E"};

    private static int level = LEVEL_VERBOSE;
    private static Writer writer;
    private static volatile boolean consoleOpen;

    /**
     * cacheDir, cacheDays and pubkey are ignored here, so nothing is cached or encrypted; the real
     * appender encrypts the log with pubkey when one is given.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays, String pubkey) {
        Xlog.level = level;
        File dir = new File(logDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            if (writer != null) {
                writer.close();
            }
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, nameprefix + "_" + day + ".xlog"), true), StandardCharsets.UTF_8);
        } catch (IOException e) {
            writer = null;
            Log.console(LEVEL_ERROR, "Xlog", "appenderOpen failed: " + e);
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleOpen = isOpen;
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (level < Xlog.level) {
            return;
        }
        if (consoleOpen) {
            Log.console(level, tag, msg);
        }
        synchronized (Xlog.class) {
            if (writer == null) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try {
                writer.write("[" + LEVEL_NAMES[level] + "][" + time + "][" + tag + "] " + msg + "\n");
                writer.flush();
            } catch (IOException e) {
                Log.console(LEVEL_ERROR, "Xlog", "write failed: " + e);
            }
        }
    }
}
