/*
 * Raises an ImageView's measured width and height to a minimum edge of MIN_SIZE_DP after the
 * normal measure. A dimension whose spec is EXACTLY keeps its measured size, and each dimension is
 * handled on its own.
 */
package com.pellerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 不小于最小边长的 ImageView：宽高未被布局定死时，量出的宽高至少为 MIN_SIZE_DP，
 * 避免很小的图片显示得几乎看不见。
 */
public class MinSizeImageView extends ImageView {

    private static final int MIN_SIZE_DP = 100;

    private final int mMinSize;

    public MinSizeImageView(Context context) {
        this(context, null);
    }

    public MinSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels with rounding; at density 2 this is 200 px.
        mMinSize = (int) (MIN_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = atLeastMin(getMeasuredWidth(), widthMeasureSpec);
        int height = atLeastMin(getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Example at density 2: measured 40 under AT_MOST 150 gives 150, and under UNSPECIFIED gives
     * 200. A measured 250, or any EXACTLY spec, is kept as is.
     */
    private int atLeastMin(int measured, int spec) {
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.EXACTLY || measured >= mMinSize) {
            return measured;
        }
        if (mode == MeasureSpec.AT_MOST) {
            return Math.min(mMinSize, MeasureSpec.getSize(spec));
        }
        return mMinSize;
    }
}
