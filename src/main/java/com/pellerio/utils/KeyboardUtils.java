/*
 * Hides the soft keyboard for the window the given view is attached to.
 */
package com.pellerio.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    // 收起软键盘
    public static void closeSoftKeyboard(View view) {
        // Uses the view's own Context, so any attached view of the screen works.
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
