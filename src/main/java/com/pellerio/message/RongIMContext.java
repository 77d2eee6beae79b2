/*
 * Owns the app's single IM client connection and its Realm instance. getInstance or init creates
 * the shared instance, and getRongIMClient connects with the account's token on first use. After a
 * successful connect, setRongYun registers the gift message type and the receive and
 * connection-status listeners. Connection changes, and received messages with sender details
 * attached by sendMessage, are published as local broadcasts.
 */
package com.pellerio.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.pellerio.global.AppApplication;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.UserObject;
import com.pellerio.log.Log;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIMContext {
    private RongIMClient mRongIMClient;
    Realm realm;
    Context mContext;
    static RongIMContext sS;

    private RongIMClient.ConnectionStatusListener connectionStatusListener = new RongIMClient.ConnectionStatusListener() {
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            Intent intent = new Intent("connection.change");
            intent.putExtra("ConnectionStatus", connectionStatus);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    };
    private RongIMClient.OnReceiveMessageListener onReceiveMessageListener = new ReceiveMessageListener(this);

    /**
     * Creates the instance on first call with the application context; init can create it earlier
     * with another context.
     */
    public static RongIMContext getInstance() {
        if (sS == null) {
            sS = new RongIMContext(AppApplication.getInstance());
        }
        return sS;
    }

    public static RongIMClient getRongIMClient() {
        // The field is assigned from connect's return value, so it is set before being returned;
        // the listeners are registered only later, in onSuccess.
        if (getInstance().mRongIMClient == null) {
            getInstance().connect(AccountModel.getAccount().getRong_token());
        }
        return getInstance().mRongIMClient;
    }

    private RongIMContext(Context context) {
        mContext = context;
        // Realm instances are confined to the thread that opened them, so this one belongs to the
        // thread that created the context.
        realm = Realm.getDefaultInstance();
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context异常");
        }
        // Does nothing if an instance already exists, so the context passed to a later call is
        // ignored.
        if (sS == null) {
            sS = new RongIMContext(context);
        }
    }

    public  void connect(String token) {
        mRongIMClient = RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("融云Token失效");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("融云连接成功 " + s);
                setRongYun();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("融云连接失败：" + errorCode.getValue() + ":" + errorCode.getMessage());
            }
        });
    }

    /**
     * An exception from registering the message type is logged, not thrown, and skips registration
     * of the listeners.
     */
    public void setRongYun() {
        try {
            RongIMClient.registerMessageType(GiftMessage.class);
            registerReceiveMessageListener();
        } catch (Exception e) {
            Log.e(e, "融云出错");
        }
    }

    public void registerReceiveMessageListener() {
        RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
        RongIMClient.setConnectionStatusListener(connectionStatusListener);
    }

    final void sendMessage(UserObject userObject, Message message, int left) {
        // Attaches the stored user's id, nickname and avatar as the content's user info; a null
        // avatar gives a null Uri instead of being parsed.
        message.getContent().setUserInfo(new UserInfo(userObject.getUser_id(), userObject.getNickname(), userObject.getAvatar() == null ? null : Uri.parse(userObject.getAvatar())));
        // Receivers get the message under message_content and the client's remaining count under
        // message_left.
        Intent intent = new Intent("action.message");
        intent.putExtra("message_content", message);
        intent.putExtra("message_left", left);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

}
