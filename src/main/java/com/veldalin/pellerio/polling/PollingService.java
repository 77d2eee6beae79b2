/*
 * Runs one background request to the system badge endpoint each time the service is started, then
 * rebroadcasts the two values from the reply. onStartCommand starts a PollingThread, and that
 * thread calls getNetwork. getNetwork hands the request to the NetworkImpl built in onCreate,
 * which has this service as its callback. parseJson takes the result and sends a broadcast that
 * carries the following_post and sys_msg strings as extras. onBind returns null, so binding gives
 * clients no IBinder.
 */
package com.veldalin.pellerio.polling;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.NetworkCallback;
import com.veldalin.pellerio.common.NetworkImpl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PollingService extends Service implements NetworkCallback {

    /**
     * Action that receivers must filter on to get the badge values.
     */
    public static final String ACTION = "com.veldalin.pellerio.service.PollingService";
    public static final String FOLLOWING_POST = "following_post";
    public static final String SYS_MSG = "sys_msg";
    private NetworkImpl networkImpl;

    public PollingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        networkImpl = new NetworkImpl(this, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command makes a new thread, so repeated starts each issue their own request.
        new PollingThread().start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void parseJson(int resultCode, JSONObject result, String tag, Object cookie) throws JSONException {
        // Replies with another tag or a nonzero result code are ignored. If the "data",
        // "following_post" or "sys_msg" key is missing, the getters throw JSONException to the
        // caller.
        if (tag.equals(API.SYSTEM_BADGE) && resultCode == 0) {
            JSONObject jsonObject = result.getJSONObject("data");
            String following_post = jsonObject.getString(FOLLOWING_POST);
            String sys_msg = jsonObject.getString(SYS_MSG);
            Intent intent = new Intent();
            intent.putExtra(FOLLOWING_POST, following_post);
            intent.putExtra(SYS_MSG, sys_msg);
            intent.setAction(ACTION);
            sendBroadcast(intent);
        }
    }

    @Override
    public void getNetwork(String resultJson, String tag) {
        // Issues a GET with no parameter map and passes the tag along, which parseJson matches on.
        networkImpl.loadData(resultJson, null, (Map<String, String>) null, tag, null, NetworkImpl.Method.GET);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class PollingThread extends Thread {

        @Override
        public void run() {
            try {
                // Any exception is only printed, so a failed poll sends no broadcast.
                getNetwork(String.format(API.SYSTEM_BADGE), API.SYSTEM_BADGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
