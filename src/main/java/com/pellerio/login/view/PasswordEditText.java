/*
 * Shows an eye icon at the field's right edge while it holds text and, when that icon is tapped,
 * flips between masked and plain text. The text watcher adds or clears the icon and re-masks on
 * empty; onTouchEvent flips isPwd, the icon and the transformation method together.
 */
package com.pellerio.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.veldalin.pellerio.R;
import com.pellerio.tool.SimpleTextWatcher;

public class PasswordEditText extends EditText {
    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
        // pwdDrawable is already set here, since field initializers run right after super() and
        // before this body; setCompoundDrawables draws with the bounds as given, so they must be
        // set.
        pwdDrawable.setBounds(0,0,pwdDrawable.getIntrinsicWidth(),pwdDrawable.getIntrinsicHeight());

        txtDrawable = getResources().getDrawable(R.drawable.ic_visibility_black);
        txtDrawable.setBounds(0,0,txtDrawable.getIntrinsicWidth(),txtDrawable.getIntrinsicHeight());

        this.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                displayVisible(s.length() > 0);
                if (s.length() == 0) {
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    boolean isPwd = false;
    boolean isFirst = true;
    Drawable pwdDrawable = getResources().getDrawable(R.drawable.ic_visibility_off_black);
    Drawable txtDrawable;

    private void displayVisible(boolean b) {
        if (b) {
            // isFirst keeps later keystrokes from resetting the icon to pwdDrawable after a
            // toggle; it is rearmed only when the text empties.
            if (isFirst) {
                setDrawableRight(pwdDrawable);
                isFirst = false;
            }
        } else {
            setDrawableRight(null);
            isFirst = true;
        }
    }

    private void setDrawableRight(Drawable d) {
        setCompoundDrawables(null, null, d, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit region is the strip the right drawable occupies: with width 600,
            // paddingRight 20 and a 48px icon, totalPaddingRight is 68, so x must lie between 532
            // and 580.
            boolean touch = event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight());
            if (touch) {
                if (isPwd) {
                    setDrawableRight(txtDrawable);
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPwd = false;
                } else {
                    setDrawableRight(pwdDrawable);
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPwd = true;
                }
            }
        }
        return super.onTouchEvent(event);

    }
}
