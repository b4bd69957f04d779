// Stand-in for JPush's Android SDK, which no registry serves: it connects to no push service, so
// no push arrives but the intents a test hands to base.MyReceiver.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    static boolean debugMode;
    static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }
}
