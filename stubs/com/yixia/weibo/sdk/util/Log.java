// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.util.Log): writes to android.util.Log.
package com.yixia.weibo.sdk.util;

public class Log {

    public static void e(String msg) {
        android.util.Log.e("VCamera", msg);
    }
}
