/*
 * Chat message content for a gift, serialised as a JSON object with "content" and "templateId"
 * keys. Senders build it with obtain and then setTemplateId. The byte-array constructor rebuilds
 * it from received data.
 */
package com.pellerio.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * 礼物消息：聊天里送出的礼物，只带礼物模板id。
 * Registered with RongIMClient.registerMessageType, sent under the object name "GiftMessage".
 */
public class GiftMessage extends MessageContent {
    private String content;
    private String templateId;

    /**
     * Private so that new outgoing messages come only through obtain.
     */
    private GiftMessage() {
    }

    public GiftMessage(byte[] data) {
        JSONObject json = fromBytes(data);
        // optString with a null default leaves a missing key null rather than an empty string.
        content = json.optString("content", null);
        templateId = json.optString("templateId", null);
    }

    /**
     * Only content is set; templateId stays null until setTemplateId is called.
     */
    public static GiftMessage obtain(String content) {
        GiftMessage message = new GiftMessage();
        message.content = content;
        return message;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value drops the key, so a null field is left out and
            // decodes back to null.
            json.put("content", content);
            json.put("templateId", templateId);
            return toBytes(json);
        } catch (JSONException e) {
            // Rethrown unchecked because encode cannot declare JSONException.
            throw new IllegalArgumentException(e);
        }
    }
}
