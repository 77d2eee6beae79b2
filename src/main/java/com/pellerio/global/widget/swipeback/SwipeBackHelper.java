/*
 * Keeps one SwipeBackPage per live activity in a static stack. onCreate adds a page only if there
 * is none yet, onDestroy removes it, and getCurrentPage creates one on demand, so calling it
 * before onCreate still works.
 */
package com.pellerio.global.widget.swipeback;

import android.app.Activity;

import java.util.Stack;

/**
 * 右滑关闭页面。基类 Activity 在 onCreate、onPostCreate、onDestroy 中分别调用同名方法；
 * 某个页面要关闭右滑时调用 getCurrentPage(this).setSwipeBackEnable(false)。
 */
public class SwipeBackHelper {

    private static final Stack<SwipeBackPage> mPageStack = new Stack<>();

    private static SwipeBackPage findPage(Activity activity) {
        for (SwipeBackPage page : mPageStack) {
            // Uses == rather than equals, so a recreated activity instance gets its own page.
            if (page.getActivity() == activity) {
                return page;
            }
        }
        return null;
    }

    public static void onCreate(Activity activity) {
        if (findPage(activity) == null) {
            mPageStack.push(new SwipeBackPage(activity));
        }
    }

    /**
     * 界面建好后把内容装进可滑动的布局
     */
    public static void onPostCreate(Activity activity) {
        // Goes through getCurrentPage, so the page is never null here even if onCreate wasn't
        // called.
        getCurrentPage(activity).onPostCreate();
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page != null) {
            mPageStack.remove(page);
        }
    }

    /**
     * 取这个 Activity 的页面设置，还没有时新建一个
     */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        onCreate(activity);
        return findPage(activity);
    }
}
