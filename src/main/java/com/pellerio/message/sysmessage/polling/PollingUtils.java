/*
 * Starts and stops a repeating alarm that launches a service. Both methods build the PendingIntent
 * the same way, so a stop call matches a start call only when the class and action are the same.
 */
package com.pellerio.message.sysmessage.polling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 用 AlarmManager 定时启动轮询服务。
 */
public class PollingUtils {

    /**
     * 立即启动一次，之后每 seconds 秒启动一次 cls 服务（intent 带 action）。
     */
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent(context, cls, action);
        // The first alarm is set for now, so the service starts right away.
        long triggerAtTime = SystemClock.elapsedRealtime();
        // ELAPSED_REALTIME does not wake a sleeping device; the interval is multiplied as a long,
        // e.g. 60 seconds gives 60000 ms.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000L, pendingIntent);
    }

    /**
     * 取消 startPollingService 设下的定时，class 和 action 要与启动时相同。
     */
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent(context, cls, action);
        manager.cancel(pendingIntent);
        // Cancelling the PendingIntent as well stops it from being handed out again.
        pendingIntent.cancel();
    }

    private static PendingIntent getPendingIntent(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Request code 0 and FLAG_UPDATE_CURRENT make the same class and action give back the same
        // PendingIntent rather than a new one.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
