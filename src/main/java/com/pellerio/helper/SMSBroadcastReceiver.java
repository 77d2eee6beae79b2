/*
 * onReceive checks the action, reads the raw PDUs from the "pdus" extra, decodes each into an
 * SmsMessage and joins their bodies in order. A non-empty result goes to the listener. Broadcasts
 * without extras or PDUs, and parts with no readable body, are dropped silently.
 */
package com.pellerio.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 短信监听：调用方为 android.provider.Telephony.SMS_RECEIVED 动态注册，收到短信后把短信内容交给
 * 设置的 MessageListener，由调用方从中取出 6 位验证码。
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    private MessageListener mMessageListener;

    public interface MessageListener {
        void onReceived(String message);
    }

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Filtering on the action means broadcasts for any other action are ignored even if the
        // receiver is registered for them.
        if (intent == null || !SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        // 一条长短信会分成几段 pdu，按顺序拼成完整内容
        String format = intent.getStringExtra("format");
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            // From API 23 the "format" extra (3gpp or 3gpp2) is passed, so each PDU is decoded
            // with the encoding it was sent in.
            SmsMessage sms = Build.VERSION.SDK_INT >= 23
                    ? SmsMessage.createFromPdu((byte[]) pdu, format)
                    : SmsMessage.createFromPdu((byte[]) pdu);
            // createFromPdu may return null for a PDU it can't decode. Such parts are skipped
            // rather than failing the whole message.
            if (sms != null && sms.getMessageBody() != null) {
                body.append(sms.getMessageBody());
            }
        }
        // With no listener set, the text is discarded, so set the listener before registering.
        if (mMessageListener != null && body.length() > 0) {
            mMessageListener.onReceived(body.toString());
        }
    }
}
