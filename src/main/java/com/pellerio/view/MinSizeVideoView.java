/*
 * Draws a centred translucent circle with a white play triangle on top of the image, after the
 * image itself has drawn. Sizing comes from MinSizeImageView.
 */
package com.pellerio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 视频预览图：在 MinSizeImageView 上居中画一个半透明圆形播放标记。
 */
public class MinSizeVideoView extends MinSizeImageView {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset and refilled on every draw instead of allocating a new Path.
     */
    private final Path mTriangle = new Path();

    public MinSizeVideoView(Context context) {
        this(context, null);
    }

    public MinSizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.argb(0x80, 0, 0, 0));
        mTrianglePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle spans a third of the shorter side. Example at 300 by 200: radius about 33.3
        // and triangle side about 26.7, so the triangle spans 16 px above and below centre, with
        // its tip 16 px to the right.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        float side = radius * 0.8f;
        mTriangle.reset();
        mTriangle.moveTo(cx - side / 2, cy - side * 0.6f);
        mTriangle.lineTo(cx - side / 2, cy + side * 0.6f);
        mTriangle.lineTo(cx + side * 0.6f, cy);
        mTriangle.close();
        canvas.drawPath(mTriangle, mTrianglePaint);
    }
}
