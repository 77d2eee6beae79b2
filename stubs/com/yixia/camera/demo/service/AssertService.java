// Stand-in for the Yixia VCamera demo's AssertService (com.yixia.camera.demo.service.AssertService),
// which unpacked the SDK's theme assets; there are none here, so it stops at once.
package com.yixia.camera.demo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AssertService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
