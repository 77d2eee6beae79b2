package com.pellerio.global.widget.swipeback;

/**
 * Callbacks for a swipe gesture: edge touch, progress while sliding, and close.
 */
public interface SwipeListener {

    /**
     * 当手指接触到屏幕边界
     */
    void onEdgeTouch();

    /**
     * 手指滑动
     * @param percent 偏移占比率
     * @param px 滑动距离
     */
    void onScroll(float percent, int px);

    /**
     * 关闭Activity
     */
    void onScrollToClose();
}
