// Stand-in for RongCloud IM io.rong.imlib.model.Message (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message of a conversation. targetId is the other party: the receiver for a message this
 * user sent, the sender for one this user received. A message still on its way has a negative
 * local id, replaced by the server's id once it is stored.
 */
public class Message implements Parcelable {
    public enum SentStatus {
        /**
         * Only three states here; RongCloud's SentStatus also has others, such as RECEIVED and
         * READ.
         */
        SENDING, SENT, FAILED
    }

    /**
     * Fewer fields than RongCloud's Message, which also has an object name, a received status and
     * an extra.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private String senderUserId;
    private MessageContent content;
    private long sentTime;
    private SentStatus sentStatus;

    public Message(Conversation.ConversationType conversationType, String targetId, int messageId,
                   String senderUserId, MessageContent content, long sentTime, SentStatus sentStatus) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageId = messageId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
        this.sentStatus = sentStatus;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType.name());
        dest.writeString(targetId);
        dest.writeInt(messageId);
        dest.writeString(senderUserId);
        dest.writeParcelable(content, flags);
        dest.writeLong(sentTime);
        dest.writeString(sentStatus.name());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(source.readString());
            String targetId = source.readString();
            int messageId = source.readInt();
            String senderUserId = source.readString();
            MessageContent content = source.readParcelable(MessageContent.class.getClassLoader());
            long sentTime = source.readLong();
            SentStatus status = SentStatus.valueOf(source.readString());
            return new Message(type, targetId, messageId, senderUserId, content, sentTime, status);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
