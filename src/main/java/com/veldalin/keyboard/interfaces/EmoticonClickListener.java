/*
 * Callback that the emoji grid calls on each tap, for emoji cells and for the delete cell.
 */
package com.veldalin.keyboard.interfaces;

/**
 * Click on the emoji grid: o is the clicked EmoticonEntity (null for the delete key), actionType is
 * a Constants.EMOTICON_CLICK_* mode, isDelBtn marks the delete key.
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
