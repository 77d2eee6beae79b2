/*
 * Builds and shows a system notification for each push message that arrives through the RongIM
 * client; tapping it opens the app's conversation list. Android below API 11 gets the old
 * Notification constructor. Later versions use Notification.Builder, with the app icon as the
 * large icon.
 */
package com.veldalin.pellerio.IM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;

import com.veldalin.pellerio.R;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationManager;
import io.rong.notification.PushNotificationMessage;

public class MyReceivePushMessageListener implements RongIMClient.OnReceivePushMessageListener {
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage message) {
        // The message also goes to the library's PushNotificationManager before the app builds its
        // own notification.
        PushNotificationManager.getInstance().onReceivePush(message);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        message.getConversationType();
        //此处可以根据会话类型填充要打开的页面路径，如果只填写包名的话，启动的是app的首页
        Uri uri = Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon().appendPath("conversationlist").build();
        intent.setData(uri);
        // FLAG_UPDATE_CURRENT makes a pending intent with request code 0 reuse the existing one,
        // updated with this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        if (Build.VERSION.SDK_INT<11) {   //版本兼容
            notification = new Notification(RongContext.getInstance().getApplicationInfo().icon," ",System.currentTimeMillis());
            notification.setLatestEventInfo(RongContext.getInstance(),message.getSenderName(),message.getPushContent(),pendingIntent);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
        } else {
            notification = new Notification.Builder(RongContext.getInstance()).setLargeIcon(getAppIcon()).setSmallIcon(R.mipmap.icon)
              .setContentTitle(message.getSenderName()).setContentText(message.getPushContent()).setContentIntent(pendingIntent)
              .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
        }
        NotificationManager nm =(NotificationManager) RongContext.getInstance().getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE);
        // Notification id 0 is fixed, so each new push replaces the one still showing rather than
        // stacking.
        nm.notify(0, notification);
        return true;
    }

    private Bitmap getAppIcon(){
        // Requires the application icon to load as a BitmapDrawable; the cast throws
        // ClassCastException otherwise.
        BitmapDrawable bd = (BitmapDrawable)RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());
        Bitmap m = bd.getBitmap();
        return m;
    }


}
