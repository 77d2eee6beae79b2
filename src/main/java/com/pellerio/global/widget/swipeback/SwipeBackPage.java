/*
 * Holds one activity's swipe setting and its SwipeBackLayout. The enable flag can be set before
 * the layout exists and is applied when onPostCreate builds it. onPostCreate moves the decor
 * view's first child into the layout. When the layout reports a close, the activity finishes with
 * no transition.
 */
package com.pellerio.global.widget.swipeback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一个 Activity 的右滑关闭设置。onPostCreate 时把 DecorView 下的内容放进 SwipeBackLayout，
 * 从左边缘右滑过阈值后关闭 Activity。
 */
public class SwipeBackPage {

    private final Activity mActivity;
    private SwipeBackLayout mLayout;
    private boolean mEnable = true;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    Activity getActivity() {
        return mActivity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        // Before onPostCreate there is no layout yet, so the flag is only stored and then applied
        // when the layout is built.
        if (mLayout != null) {
            mLayout.setEnabled(enable);
        }
        return this;
    }

    void onPostCreate() {
        // A second call returns here, so the content is never wrapped twice.
        if (mLayout != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        // With no child yet there is nothing to wrap, and mLayout stays null so a later call can
        // try again.
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        mLayout = new SwipeBackLayout(mActivity);
        mLayout.setEnabled(mEnable);
        mLayout.setSwipeListener(new SwipeListener() {
            @Override
            public void onEdgeTouch() {
            }

            @Override
            public void onScroll(float percent, int px) {
            }

            @Override
            public void onScrollToClose() {
                mActivity.finish();
                // The exit animation is turned off because the content has already slid off
                // screen.
                mActivity.overridePendingTransition(0, 0);
            }
        });
        // A View can have only one parent, so the content must leave the decor before addView, or
        // the call would throw.
        decor.removeView(content);
        mLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
