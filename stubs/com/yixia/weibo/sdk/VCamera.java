// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.VCamera): keeps the settings; there is no
// native engine to start.
package com.yixia.weibo.sdk;

import android.content.Context;

public class VCamera {
    private static String sVideoCachePath;
    private static boolean sDebugMode;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void initialize(Context context) {
    }
}
