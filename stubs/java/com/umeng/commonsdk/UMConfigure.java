// Stand-in for the Umeng analytics SDK's start-up call, which no registry serves: it records the settings and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    static String appKey;
    static boolean logEnabled;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
