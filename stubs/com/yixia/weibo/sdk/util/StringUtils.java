// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.util.StringUtils).
package com.yixia.weibo.sdk.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
