// Stand-in for RongCloud IM io.rong.imlib.model.MessageContent (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * The body of a message. A content type writes itself as JSON with encode() and is rebuilt from
 * those bytes by its public constructor taking a byte[]; the JSON also carries the sender's
 * UserInfo under "user". A parcel holds the class name and the encoded bytes, so subclasses need
 * no CREATOR of their own.
 */
public abstract class MessageContent implements Parcelable {
    protected static final Charset UTF_8 = Charset.forName("UTF-8");

    private UserInfo userInfo;

    protected MessageContent() {
    }

    /**
     * The content as UTF-8 JSON.
     */
    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Ends an encode(): adds the user info and returns the JSON bytes.
     */
    protected byte[] toBytes(JSONObject json) {
        try {
            if (userInfo != null) {
                JSONObject user = new JSONObject();
                user.put("id", userInfo.getUserId());
                user.put("name", userInfo.getName());
                if (userInfo.getPortraitUri() != null) {
                    user.put("portrait", userInfo.getPortraitUri().toString());
                }
                json.put("user", user);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString().getBytes(UTF_8);
    }

    /**
     * Starts a decode: parses the bytes and takes the user info from them.
     */
    protected JSONObject fromBytes(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF_8));
            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                String portrait = user.optString("portrait", null);
                userInfo = new UserInfo(user.optString("id", null), user.optString("name", null),
                        portrait == null ? null : Uri.parse(portrait));
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad message content: " + new String(data, UTF_8), e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeByteArray(encode());
    }

    /**
     * Unlike RongCloud, whose content classes each declare their own CREATOR, this one serves
     * every subclass, and a subclass without a public byte[] constructor makes it throw
     * IllegalStateException.
     */
    public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
        @Override
        public MessageContent createFromParcel(Parcel source) {
            String className = source.readString();
            byte[] data = source.createByteArray();
            try {
                Class<?> type = Class.forName(className, true, MessageContent.class.getClassLoader());
                return (MessageContent) type.getConstructor(byte[].class).newInstance((Object) data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot rebuild " + className, e);
            }
        }

        @Override
        public MessageContent[] newArray(int size) {
            return new MessageContent[size];
        }
    };
}
