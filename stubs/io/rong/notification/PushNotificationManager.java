// Stand-in for RongCloud IM io.rong.notification.PushNotificationManager (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.notification;

/**
 * There is no push channel here (messages arrive by polling), so a push handed over needs no
 * further handling; the caller builds its own notification.
 */
public class PushNotificationManager {
    private static final PushNotificationManager INSTANCE = new PushNotificationManager();

    public static PushNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; RongCloud's manager shows a notification for the push.
     */
    public void onReceivePush(PushNotificationMessage message) {
    }
}
