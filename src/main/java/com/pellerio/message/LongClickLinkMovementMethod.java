/*
 * Link movement method that lets taps open links but swallows the release of a long press. One
 * shared instance serves every text view.
 */
package com.pellerio.message;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Links in the text open on a tap; a press held past the long-press time opens nothing, so the
 * view's long click (copy) is not followed by a link click.
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {
    /**
     * Lazily created; it holds no state, so sharing it is enough.
     */
    private static LongClickLinkMovementMethod sInstance;

    public static LongClickLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LongClickLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Press length is measured from the gesture's down time; with a 500 ms timeout, a release
        // at 600 ms is swallowed and one at 200 ms opens the link.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
            // Returning true keeps the release from reaching the superclass, which is where link
            // clicks fire.
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
