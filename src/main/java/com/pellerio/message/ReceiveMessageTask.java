/*
 * Handles one received message on the main thread: it attaches sender info from the locally stored
 * user, or fetches and stores the user first when none is stored, and then broadcasts the message.
 */
package com.pellerio.message;

import com.pellerio.global.model.UserObject;
import com.pellerio.message.sysmessage.observer.SysMsgObserver;
import com.pellerio.tool.CommonSharedPreference;

import io.rong.imlib.model.Message;

class ReceiveMessageTask implements Runnable {
    final ReceiveMessageListener listener;
    final Message message;
    final int left;

    ReceiveMessageTask(ReceiveMessageListener listener, Message message, int left) {
        this.listener=listener;
        this.message=message;
        this.left=left;
    }

    @Override
    public void run() {
        UserObject userObject = listener.rongIMContext.realm.where(UserObject.class).equalTo("user_id", message.getTargetId()).findFirst();
        if (userObject == null) {
            UserModel.getUserInfo(message.getTargetId()).subscribe(new UserInfoResponse(this));
        } else {
            listener.rongIMContext.sendMessage(userObject, message, left);
        }
        // The flag and the observer notification run at once, before any server lookup for the
        // sender completes.
        CommonSharedPreference.setCharMsg(true);
        SysMsgObserver.getInstance().notifyObserver();
    }
}
