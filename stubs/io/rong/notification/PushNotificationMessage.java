// Stand-in for RongCloud IM io.rong.notification.PushNotificationMessage (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.notification;

import io.rong.imlib.model.Conversation;

/**
 * What a push notification shows for an incoming message.
 */
public class PushNotificationMessage {
    /**
     * Only three fields here; RongCloud's class carries more, such as the target id.
     */
    private final Conversation.ConversationType conversationType;
    private final String senderName;
    private final String pushContent;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String senderName, String pushContent) {
        this.conversationType = conversationType;
        this.senderName = senderName;
        this.pushContent = pushContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushContent() {
        return pushContent;
    }
}
