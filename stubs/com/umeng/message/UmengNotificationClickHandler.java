// Stand-in for the Umeng push SDK click handler (com.umeng.message.UmengNotificationClickHandler): the app overrides it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
