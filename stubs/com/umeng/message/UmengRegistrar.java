// Stand-in for the Umeng push SDK registrar (com.umeng.message.UmengRegistrar): no device is registered, so the id is "".
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
