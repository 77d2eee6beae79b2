/*
 * SwipeRefreshLayout whose pull gesture is enabled only while a refresh listener is set. Its
 * spinner is coloured from the infra_view_accent colour resource.
 */
package com.pellerio.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.veldalin.pellerio.R;

/**
 * 下拉刷新布局，刷新圈用应用的强调色。没有设置刷新监听时不响应下拉，免得刷新圈一直转。
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.infra_view_accent);
        setEnabled(false);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Setting a null listener disables the pull again.
        setEnabled(listener != null);
    }
}
