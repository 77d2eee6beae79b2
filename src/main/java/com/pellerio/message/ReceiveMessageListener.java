/*
 * Receives incoming messages from the IM client and passes each one, with its remaining-count
 * value, to a ReceiveMessageTask posted on the main looper.
 */
package com.pellerio.message;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    final RongIMContext rongIMContext;

    ReceiveMessageListener(RongIMContext rongIMContext) {
        this.rongIMContext=rongIMContext;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Posting keeps the Realm lookup and the broadcasts on the main thread.
        new Handler(Looper.getMainLooper()).post(new ReceiveMessageTask(this, message, left));
        return false;
    }
}
