// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.util.DeviceUtils).
package com.yixia.weibo.sdk.util;

import android.os.Build;

public class DeviceUtils {

    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
