/*
 * An abstract TextView base for views that run a voice animation, holding the context, a default
 * duration of 300 and a running flag that subclasses can read in startVoiceAnimation and
 * stopVoiceAnimation.
 */
package com.veldalin.pellerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class VoiceAnimImageView extends TextView {

    public abstract void startVoiceAnimation();

    protected Context mActivity;
    protected int mDuration = 300;
    protected boolean isRunning = false;

    public VoiceAnimImageView(Context context) {
        super(context);
        mActivity = context;
    }

    public VoiceAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
    }

    public VoiceAnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = context;
    }

    public abstract void stopVoiceAnimation();
}
