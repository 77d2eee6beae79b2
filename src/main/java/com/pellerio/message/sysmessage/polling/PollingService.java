/*
 * Started Android service that, on each start command, spawns a thread to fetch badge counts from
 * MineModel.getSystemBadge and rebroadcast them. Each SysBadge received becomes one broadcast with
 * action ACTION, carrying the followed-post count under FOLLOWING_POST and the system-message
 * count under SYS_MSG, so receivers register for ACTION and read those two string extras.
 */
package com.pellerio.message.sysmessage.polling;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.message.sysmessage.bean.SysBadge;
import com.pellerio.mine.model.MineModel;

public class PollingService extends Service{

    public static final String FOLLOWING_POST = "following_post";
    public static final String SYS_MSG = "sys_msg";
    public static final String ACTION = "com.pellerio.message.sysmessage.polling.PollingService";
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command makes a new thread, so repeated starts run separate requests.
        new PollingThread().start();
        return super.onStartCommand(intent, flags, startId);
    }

    class PollingThread extends Thread{
        @Override
        public void run() {
            if(MineModel.getSystemBadge()!=null){
                MineModel.getSystemBadge().unsafeSubscribe(new ServiceResponse<SysBadge>() {
                    @Override
                    public void onNext(SysBadge sysBadge) {
                        Intent intent = new Intent();
                        intent.putExtra(FOLLOWING_POST, sysBadge.getFollowing_post());
                        intent.putExtra(SYS_MSG, sysBadge.getSys_msg());
                        intent.setAction(ACTION);
                        sendBroadcast(intent);
                    }
                });
            }
        }
    }
}
