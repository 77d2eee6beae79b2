/*
 * A TextWatcher rewrites the text after every change. format keeps at most 11 digits and inserts
 * the separators, then the caret is put back after the same number of digits as before. The
 * formatting flag stops the watcher from reacting to its own replace call.
 */
package com.pellerio.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框：只收数字，最多 11 位，输入时自动按 3-4-4 加空格，如 "131 2345 6789"。
 */
public class TelEditText extends EditText {

    /**
     * 11 位数字加 2 个空格
     */
    private static final int MAX_LENGTH = 13;

    public TelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The phone keypad can still enter characters such as + or *; format removes them.
        setInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                // When the text is already formatted, nothing is replaced, which avoids a caret
                // jump and another watcher pass.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    // 光标前的数字个数不变，换算到新文本里的位置
                    int digitsBefore = countDigits(s.toString().substring(0, Math.min(getSelectionEnd(), s.length())));
                    // replace triggers afterTextChanged again at once, and the flag makes that
                    // nested call return immediately.
                    s.replace(0, s.length(), formatted);
                    // Example: typing a fourth digit into "131" (caret at 4) counts 4 digits; the
                    // text becomes "131 2" and the caret moves to 5.
                    setSelection(positionAfterDigits(formatted, digitsBefore));
                    formatting = false;
                }
            }
        });
    }

    private static String format(String text) {
        StringBuilder digits = new StringBuilder();
        // Non-digits are dropped and digits after the eleventh are ignored. For example, "12-34"
        // gives "1234", which is then formatted "123 4".
        for (int i = 0; i < text.length() && digits.length() < 11; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        // The space at 7 goes in first, while every index still counts digits only; inserting at 3
        // first would shift the second position to 8. Example: "13123456789" becomes "1312345
        // 6789", then "131 2345 6789".
        if (digits.length() > 7) {
            digits.insert(7, ' ');
        }
        if (digits.length() > 3) {
            digits.insert(3, ' ');
        }
        return digits.toString();
    }

    private static int countDigits(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Walks forward until the given number of digits has been passed, so the caret lands right
     * after the last one; with 0 digits it stays at 0. Example: "131 2345" with 4 digits gives 5.
     */
    private static int positionAfterDigits(String text, int digits) {
        int position = 0;
        while (position < text.length() && digits > 0) {
            if (Character.isDigit(text.charAt(position))) {
                digits--;
            }
            position++;
        }
        return position;
    }
}
