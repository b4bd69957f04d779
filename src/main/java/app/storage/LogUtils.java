/*
 * Sends info logs and exception stack traces only while DEBUG is set, and DEBUG is hard-coded to
 * true.
 */
package app.storage;

import android.util.Log;

public class LogUtils {
    private static final String LOG_TAG = "==";
    private static final boolean DEBUG = true;

    public static void logInfo(String tag, String message) {
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void logException(Throwable ex) {
        if (DEBUG) {
            ex.printStackTrace();
        }
    }

}
