package net.sytador.qlibrary.Log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Writes reports to the device log.
 */
public class Logger {
    private static final Logger sInstance = new Logger();

    public static Logger getInstance() {
        return sInstance;
    }

    /**
     * Writes title and detail under the tag at the given android.util.Log level (2 VERBOSE .. 7
     * ASSERT). This app has no remote report collector and no on-screen report, so sendRemote and
     * showUser only tell what the caller wished; the report always goes to the device log.
     */
    public void report(boolean sendRemote, String tag, int level, String title, String detail, boolean showUser) {
        Log.println(level, tag, TextUtils.isEmpty(detail) ? String.valueOf(title) : title + "\n" + detail);
    }
}
