// Stand-in for the XhsEmoticonsKeyboard library (com.sj.emoji.EmojiBean): one emoji of the keyboard.
package com.sj.emoji;

public class EmojiBean {
    public String emoji;
}
