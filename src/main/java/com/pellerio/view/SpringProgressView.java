/*
 * Draws a pill-shaped horizontal progress bar. A grey rounded background spans the whole view, and
 * a pink rounded fill covers currentCount / maxCount of the width, capped at full.
 */
package com.pellerio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向圆角进度条：按 currentCount/maxCount 填充，超过最大值时填满。
 */
public class SpringProgressView extends View {

    private float mMaxCount = 100;
    private float mCurrentCount;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SpringProgressView(Context context) {
        this(context, null);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        mFgPaint.setColor(Color.parseColor("#FF6F9C"));
    }

    public void setMaxCount(float maxCount) {
        mMaxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        mCurrentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends semicircles.
        float round = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, round, round, mBgPaint);
        // A non-positive max or count leaves only the background.
        if (mMaxCount <= 0 || mCurrentCount <= 0) {
            return;
        }
        // Example at width 300 and height 20: 30 of 100 fills 90 px, 2 of 100 gives 6 px and is
        // widened to 20, and 150 of 100 is capped at 300.
        float ratio = Math.min(1f, mCurrentCount / mMaxCount);
        // 填充部分至少和高度一样宽，保证两端是圆的
        mRect.set(0, 0, Math.max(getHeight(), getWidth() * ratio), getHeight());
        canvas.drawRoundRect(mRect, round, round, mFgPaint);
    }
}
