// Stand-in for RongCloud IM io.rong.message.VoiceMessage, object name "RC:VcMsg" (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * Nothing is uploaded: the encoded form carries the recording's uri as given and its length in
 * seconds.
 */
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = fromBytes(data);
        String s = json.optString("uri", null);
        uri = s == null ? null : Uri.parse(s);
        duration = json.optInt("duration");
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // RongCloud's VoiceMessage carries the recording itself, as base64 in "content"; here
            // only the uri string goes out.
            if (uri != null) {
                json.put("uri", uri.toString());
            }
            json.put("duration", duration);
            return toBytes(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
