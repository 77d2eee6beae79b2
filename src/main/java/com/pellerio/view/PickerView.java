/*
 * Vertical wheel picker drawn entirely on a Canvas. mSelected is the item at the centre and
 * mMoveOffset is how far a drag has shifted the rows. onSizeChanged derives the text size from the
 * height, onDraw scales and fades each row by its distance from the centre, and onTouchEvent turns
 * drags into offset changes. The selection steps once the offset passes half a row, and lifting
 * the finger clears the offset and reports the item.
 */
package com.pellerio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：选中项居中放大显示，上下各项逐渐变小变淡。手指拖动滚动，松手后对齐到最近的一项，
 * 松手时回调 onSelectListener.onSelect 告知当前选中项。
 */
public class PickerView extends View {

    /**
     * 选中项与相邻项文字的大小比例，相邻项间距为选中项文字大小的 2 倍
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float SPACING = 2.0f;

    private List<String> mData = new ArrayList<>();
    /**
     * Index into mData. setData keeps it in range, and drag steps stop at the first and last item.
     */
    private int mSelected;
    /**
     * Pixel shift of all rows, positive downward. It stays within about half a row spacing of zero
     * while dragging and resets to 0 on release or new data.
     */
    private float mMoveOffset;
    private float mLastY;
    private float mMaxTextSize;

    private Paint mPaint;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 设置数据，默认选中中间一项
     */
    public void setData(List<String> data) {
        // Example: five items select index 2. An empty list selects 0, and both drawing and touch
        // skip an empty list.
        setData(data, data.size() / 2);
    }

    /**
     * 设置数据并选中 selected 位置，超出范围时选中中间一项
     */
    public void setData(List<String> data, int selected) {
        // The list is copied, so later changes to the caller's list are not seen.
        mData = new ArrayList<>(data);
        mSelected = selected >= 0 && selected < mData.size() ? selected : mData.size() / 2;
        mMoveOffset = 0;
        invalidate();
    }

    /**
     * Example: a height of 400 gives text size 50 and a row spacing of 100.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 可见约 5 行
        mMaxTextSize = h / 8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first size change mMaxTextSize is 0, so nothing is drawn.
        if (mData.isEmpty() || mMaxTextSize <= 0) {
            return;
        }
        float spacing = mMaxTextSize * SPACING;
        float centerY = getHeight() / 2f;
        // One extra row on each side covers partly visible rows at the edges. With height 400,
        // range is 200 / 100 + 1 = 3, so up to seven rows are drawn.
        int range = (int) (getHeight() / 2f / spacing) + 1;
        for (int i = -range; i <= range; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * spacing + mMoveOffset;
            // Scale falls linearly from 1 at the centre to MIN_SCALE at half the height away. A
            // row 100 px from centre in a 400 px view scales to 0.75.
            float scale = 1 - Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f)) * (1 - MIN_SCALE);
            mPaint.setTextSize(mMaxTextSize * scale);
            // Alpha runs from 20% at MIN_SCALE to 100% at full scale; at scale 0.75 it is 0.5 *
            // 0.8 * 255 + 51 = 153.
            mPaint.setAlpha((int) (255 * (scale - MIN_SCALE) / (1 - MIN_SCALE) * 0.8f + 255 * 0.2f));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mData.get(index), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float spacing = mMaxTextSize * SPACING;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down past half a spacing moves to the previous item and pulls the
                // offset back by one spacing; dragging up does the reverse. Spacing is 0 before
                // the view has a size, and the loop guards skip that case. Example: spacing 100
                // and offset 130 select the previous item and leave 30.
                mMoveOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 每拖过一个间距换一项，到头后不再移动
                while (spacing > 0 && mMoveOffset > spacing / 2 && mSelected > 0) {
                    mSelected--;
                    mMoveOffset -= spacing;
                }
                while (spacing > 0 && mMoveOffset < -spacing / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mMoveOffset += spacing;
                }
                // At the first or last item, an offset pointing past the end is dropped, so the
                // list cannot be pulled beyond it.
                if ((mSelected == 0 && mMoveOffset > 0) || (mSelected == mData.size() - 1 && mMoveOffset < 0)) {
                    mMoveOffset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the offset recentres on mSelected. The listener is called even when the
                // selection did not change.
                mMoveOffset = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(this, mData.get(mSelected));
                }
                break;
        }
        // Consumes every event, so the MOVE and UP events of the gesture reach this view.
        return true;
    }

    /**
     * 松手后选中项的回调
     */
    public interface onSelectListener {
        void onSelect(View view, String text);
    }
}
