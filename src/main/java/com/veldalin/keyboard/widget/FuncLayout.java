/*
 * Keeps function views in a SparseArray by key, as hidden children of a FrameLayout.
 * toggleFuncView shows the chosen child, hides the rest and makes the layout visible;
 * hideAllFuncView hides the layout itself. mCurrentKey records which key is shown, and
 * Integer.MIN_VALUE means none.
 */
package com.veldalin.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel under the input bar that shows one function view at a time (emoji, voice, gift…), each
 * registered under an int key. Listeners hear when a panel opens and when the panel closes.
 */
public class FuncLayout extends FrameLayout {

    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListeners = new ArrayList<>();
    private int mCurrentKey = Integer.MIN_VALUE;

    public FuncLayout(Context context) {
        super(context);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFuncView(int key, View view) {
        view.setVisibility(GONE);
        mFuncViews.put(key, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        mListeners.add(listener);
    }

    public boolean isShowing(int key) {
        // The layout must be visible as well, so after hideAllFuncView no key counts as showing.
        return getVisibility() == VISIBLE && mCurrentKey == key;
    }

    /**
     * Shows the view under key, or closes the panel when that view is already showing.
     */
    public void toggleFuncView(int key) {
        if (isShowing(key)) {
            hideAllFuncView();
            return;
        }
        // An unregistered key changes nothing and notifies no one.
        if (mFuncViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(mFuncViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        mCurrentKey = key;
        setVisibility(VISIBLE);
        // Listeners are called later through post, not during this call; the height they get is
        // whatever getHeight returns at that point.
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFuncKeyBoardListener l : mListeners) {
                    l.OnFuncPop(getHeight());
                }
            }
        });
    }

    public void hideAllFuncView() {
        // When the panel is already hidden, no OnFuncClose is sent, so each close is reported
        // once.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Child visibility stays as it was; the next toggle sets it again.
        setVisibility(GONE);
        mCurrentKey = Integer.MIN_VALUE;
        for (OnFuncKeyBoardListener l : mListeners) {
            l.OnFuncClose();
        }
    }

    public interface OnFuncKeyBoardListener {
        /**
         * 功能面板弹出，height 为面板高度
         */
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
