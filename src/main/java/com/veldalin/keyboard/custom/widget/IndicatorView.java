/*
 * Draws one dot per ViewPager page, highlights the current one, and redraws whenever a page is
 * selected.
 */
package com.veldalin.keyboard.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots for a ViewPager: one dot per page, the current one highlighted; follows page changes.
 */
public class IndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // The page count is read only once, here, so the pager's adapter must be set before this
        // call.
        mCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        mCurrent = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or one page draws no dots at all.
        if (mCount <= 1) {
            return;
        }
        float radius = getResources().getDisplayMetrics().density * 3;
        float gap = radius * 4;
        // Dots have a 3 dp radius, are 12 dp apart and are centred: at density 2, width 300 and
        // three pages, radius 6 and gap 24 put the centres at 126, 150 and 174.
        float startX = (getWidth() - gap * (mCount - 1)) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? 0xff666666 : 0xffcccccc);
            canvas.drawCircle(startX + i * gap, getHeight() / 2f, radius, mPaint);
        }
    }
}
