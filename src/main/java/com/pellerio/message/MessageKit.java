/*
 * Writes a one-line preview of a message into a TextView. Text messages go through the emoticon
 * span filter, while image, voice, gift and any other content get a fixed bracketed label. Null
 * content leaves the view unchanged.
 */
package com.pellerio.message;

import android.widget.TextView;

import com.veldalin.keyboard.custom.SimpleCommonUtils;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MessageKit {
    public static void translateMessage(TextView tv_content, MessageContent content) {
        if (content != null) {
            if (content instanceof TextMessage) {
                SimpleCommonUtils.spannableEmoticonFilter(tv_content, ((TextMessage) content).getContent());
            } else if (content instanceof ImageMessage) {
                tv_content.setText("[图片]");
            } else if (content instanceof VoiceMessage) {
                tv_content.setText("[语音]");
            }else  if (content instanceof GiftMessage) {
                tv_content.setText("[礼物]");
            }else{
                tv_content.setText("[其他]");
            }
        }
    }
}
