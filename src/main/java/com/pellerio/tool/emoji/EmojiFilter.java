/*
 * Two pre-send checks over a string's code points, each returning true and showing a toast when
 * the text must not go out. containsEmptyEmoji works on raw input, refusing blank text and emoji
 * outside EmojiTranslate's keyboard set. containsEmoji runs on text that emojiText has already
 * converted.
 */
package com.pellerio.tool.emoji;

import android.content.Context;
import android.text.TextUtils;

import com.pellerio.utils.ToastUtils;

/**
 * Checks text before it is sent. Each check shows its reason as a toast when it refuses.
 */
public class EmojiFilter {

    /**
     * True (and a toast) when the text is blank or holds an emoji that has no ":name:" code, so it
     * can't be sent.
     */
    public static boolean containsEmptyEmoji(Context context, String text) {
        // isEmpty also covers null, so null counts as blank and shows the toast; trim catches text
        // of only spaces.
        if (TextUtils.isEmpty(text) || text.trim().length() == 0) {
            ToastUtils.showToast(context, "内容不能为空");
            return true;
        }
        // Steps by code point, so an emoji stored as a surrogate pair, such as 0x1F60A, is tested
        // once as a whole.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp) && !EmojiTranslate.isKnown(cp)) {
                ToastUtils.showToast(context, "暂不支持该表情");
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * True (and a toast) when the text still holds an emoji character, i.e. one that
     * EmojiTranslate.emojiText could not turn into a code.
     */
    public static boolean containsEmoji(Context context, String text) {
        // Unlike containsEmptyEmoji, null passes here with no toast.
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                ToastUtils.showToast(context, "暂不支持该表情");
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * A code point counts if it is 0x1F000 or above, or falls in one of the three listed ranges.
     * For example, 0x261D from the keyboard table falls in 0x2600–0x27BF, while letters and digits
     * fall in none.
     */
    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF);
    }
}
