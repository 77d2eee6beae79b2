/*
 * Draws one bitmap in the centre of the view, scaled by a progress value that start() animates
 * from 0 to 1 over 800 ms; each animation frame stores the new progress and calls invalidate(), so
 * onDraw repaints at that size.
 */
package com.pellerio.trend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

/**
 * One gift picture that grows from nothing to full size in the middle of the view when start() is
 * called.
 */
public class SingleGiftView extends View {
    private static final long DURATION = 800;
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Stays 0 until start() runs, so nothing is drawn before the animation begins.
     */
    private float progress = 0f;

    public SingleGiftView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || progress <= 0f) {
            return;
        }
        matrix.reset();
        matrix.postScale(progress, progress);
        // Scaling first and translating second centres the smaller picture: in a 400-pixel-wide
        // view, a 200-pixel bitmap at progress 0.5 is 100 wide and starts at (400 - 100) / 2 =
        // 150.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * progress) / 2f,
                (getHeight() - bitmap.getHeight() * progress) / 2f);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
