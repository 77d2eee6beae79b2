/*
 * Drives a ViewDragHelper that captures a child only when the drag starts at the left edge. Moves
 * are clamped to 0..width and reported to the listener as a fraction and in pixels. On release,
 * mClosing picks the settle target, either the full width or 0. The settle animation advances
 * through computeScroll until continueSettling returns false. Reaching the full width while
 * closing fires onScrollToClose.
 */
package com.pellerio.global.widget.swipeback;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可从左边缘向右拖动内容的布局。松手时拖过宽度的 1/3 或向右快甩则滑出并回调
 * SwipeListener.onScrollToClose，否则弹回。setEnabled(false) 时不响应拖动。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Example: on a layout 1080 px wide, the threshold is 360 px.
     */
    private static final float CLOSE_PERCENT = 1 / 3f;

    private final ViewDragHelper mDragHelper;
    private SwipeListener mListener;
    private View mContent;
    private int mContentLeft;
    private boolean mClosing;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSwipeListener(SwipeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled layout neither intercepts nor consumes touches, so its children get them
        // unchanged.
        if (!isEnabled()) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming, which the drag helper needs to
        // track moves and the release.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 拖动中重新布局时保持内容的位置
        if (mContent != null && mContentLeft != 0) {
            // offsetLeftAndRight shifts by a delta, so the difference is applied. Example: content
            // laid out at 0 with mContentLeft 300 is moved 300 px right.
            mContent.offsetLeftAndRight(mContentLeft - mContent.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // Invalidating on each frame makes computeScroll run again until the settle ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // isEdgeTouched holds only for a pointer that went down at the left edge. Once a close
            // has been decided, nothing new is captured.
            return !mClosing && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            if (mListener != null) {
                mListener.onEdgeTouch();
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Kept so that onLayout can restore the dragged child's offset.
            mContent = capturedChild;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets ViewDragHelper treat horizontal moves as drags.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example: on a 1080 px layout, a proposed left of -20 becomes 0 and 1200 becomes
            // 1080, so the content only moves right and never past the edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            if (mListener != null && getWidth() > 0) {
                // Example: left 540 on a width of 1080 reports 0.5 and 540.
                mListener.onScroll((float) left / getWidth(), left);
            }
            // Because positions are clamped, left equals the width exactly when a closing settle
            // ends, and this fires then.
            if (mClosing && left >= getWidth() && mListener != null) {
                mListener.onScrollToClose();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // getMinVelocity is in pixels per second, and ten times it counts as a fling. Example:
            // on a 1080 px width, a slow release at left 400 closes (400 > 360), while one at 300
            // springs back to 0.
            mClosing = xvel > mDragHelper.getMinVelocity() * 10 || releasedChild.getLeft() > getWidth() * CLOSE_PERCENT;
            mDragHelper.settleCapturedViewAt(mClosing ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
