/*
 * Holds the text of one emoji; SimpleCommonUtils creates it and hands it to click listeners.
 */
package com.veldalin.keyboard.data;

/**
 * One emoticon: its text content (a Unicode emoji) is what gets inserted.
 */
public class EmoticonEntity {
    private final String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
