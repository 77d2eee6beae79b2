/*
 * Integer codes telling apart the two kinds of emoticon click.
 */
package com.veldalin.keyboard.custom;

public class Constants {

    // 表情点击事件，发送表情,或者当作字符串发送
    public static int EMOTICON_CLICK_TEXT = 1;
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
}
