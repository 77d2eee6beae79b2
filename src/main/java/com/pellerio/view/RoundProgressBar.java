/*
 * Draws a circular progress ring sized to the shorter side: a grey full ring, a pink arc going
 * clockwise from the top, and the integer percentage in the centre. setMax and setProgress only
 * store values and invalidate; all geometry is worked out in onDraw.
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
 * 圆环进度条：灰色底环上按 progress/max 画出粉色弧，中间显示百分比。
 */
public class RoundProgressBar extends View {

    private int mMax = 100;
    private int mProgress;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.parseColor("#E5E5E5"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#FF6F9C"));
        mTextPaint.setColor(Color.parseColor("#FF6F9C"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the shorter side, and the radius is pulled in by half of it so
        // the ring stays inside the view.
        float stroke = size / 10f;
        mRingPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke / 2f;
        canvas.drawCircle(cx, cy, radius, mRingPaint);

        // max 为 0 时按 0% 显示；超过 max 按 100% 画弧
        int percent = mMax > 0 ? (int) (mProgress * 100L / mMax) : 0;
        // Percent is computed in long, so a large progress cannot overflow int, and as an integer,
        // so the arc moves in whole-percent steps. Example: progress 37 of max 50 gives 3700 / 50
        // = 74%, a sweep of 266.4 degrees.
        float sweep = 360f * Math.max(0, Math.min(percent, 100)) / 100f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is the top of the circle, since Canvas angles run clockwise from the right.
        canvas.drawArc(mOval, -90, sweep, false, mArcPaint);

        // Text size is a quarter of the shorter side; the ascent/descent shift below centres the
        // text vertically.
        mTextPaint.setTextSize(size / 4f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(percent + "%", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
