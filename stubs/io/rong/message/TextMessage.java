// Stand-in for RongCloud IM io.rong.message.TextMessage, object name "RC:TxtMsg" (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    /**
     * Only the text; RongCloud's TextMessage also carries an extra string.
     */
    private String content;

    private TextMessage() {
    }

    public TextMessage(byte[] data) {
        content = fromBytes(data).optString("content", null);
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        try {
            return toBytes(new JSONObject().put("content", content));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
