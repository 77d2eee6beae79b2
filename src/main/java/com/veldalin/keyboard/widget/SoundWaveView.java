/*
 * Keeps the last twelve volume levels, newest at the right, and draws them as bars centred on the
 * view's middle line.
 */
package com.veldalin.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Volume bars for the voice recorder: each setVolume pushes a new bar (volume 0..1, larger values
 * are clipped) and drops the oldest one. reSet flattens all bars.
 */
public class SoundWaveView extends View {
    private static final int BARS = 12;

    private final float[] mVolumes = new float[BARS];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff50aeea);
    }

    public void setVolume(float volume) {
        // Shifts every bar one place left and drops index 0, so the newest value always goes into
        // the last slot.
        System.arraycopy(mVolumes, 1, mVolumes, 0, BARS - 1);
        mVolumes[BARS - 1] = Math.max(0f, Math.min(1f, volume));
        invalidate();
    }

    public void reSet() {
        for (int i = 0; i < BARS; i++) {
            mVolumes[i] = 0f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bar fills the middle half of its slot: at width 240 and height 100, the slot is 20
        // wide, bar 0 spans x 5..15, and volume 0.5 gives y 25..75.
        float slot = getWidth() / (float) BARS;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // A silent bar keeps a small height so the wave stays visible.
            float half = Math.max(2f, mVolumes[i] * getHeight() / 2f);
            float left = i * slot + slot / 4f;
            canvas.drawRect(left, centerY - half, left + slot / 2f, centerY + half, mPaint);
        }
    }
}
