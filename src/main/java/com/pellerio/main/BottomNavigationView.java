/*
 * Builds a horizontal row of equal-width tabs, each an icon over an optional title, and keeps the
 * highlighted tab and a ViewPager in step both ways. setUpWithViewPager creates the tabs from
 * parallel arrays. It sends tab taps to the pager and pager page changes back to the tabs, and
 * both paths end in select, which swaps icons and title colours. The publish tab has no page, so
 * pageOf and indexOf shift every index past it by one. isWithText must be called before
 * setUpWithViewPager; showRed and hiddenRed may come before or after it.
 */
package com.pellerio.main;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面底部导航栏：5 个按钮，第 3 个（index 2）是发布按钮，不对应页面，点击回调 PublishCallBack；
 * 其余 4 个依次对应 ViewPager 的 4 页。消息按钮（index 3）的图标上可显示小红点。
 */
public class BottomNavigationView extends LinearLayout {

    /**
     * Tab with no page of its own; tabs after it sit one page lower than their index.
     */
    private static final int PUBLISH_INDEX = 2;
    /**
     * Only the tab at this index gets the red-dot view.
     */
    private static final int MESSAGE_INDEX = 3;

    private boolean mWithText = true;
    /**
     * Kept so that a dot created later by createTab starts with the visibility already asked for.
     */
    private boolean mShowRed;

    /**
     * mItems, mIcons and mTitles are parallel lists with one entry per tab, indexed the same way;
     * mTitles holds null for a tab without a title.
     */
    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();
    /**
     * Stays null until a tab at MESSAGE_INDEX is built, for example never with only three titles;
     * until then showRed and hiddenRed only record the flag.
     */
    private View mRedDot;
    private ViewPager mViewPager;
    private OnBottomNavigationItemClickListener mListener;

    public BottomNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 是否在图标下显示文字，需在 setUpWithViewPager 之前调用
     */
    public void isWithText(boolean withText) {
        mWithText = withText;
    }

    public void setOnBottomNavigationItemClickListener(OnBottomNavigationItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 按标题和两组图标建立按钮，并与 viewPager 的页面互相同步
     */
    public void setUpWithViewPager(ViewPager viewPager, String[] titles, int[] imageInActive, int[] imageActive,
                                   final MainActivity.PublishCallBack publishCallBack) {
        mViewPager = viewPager;
        // Clearing views and lists first keeps the per-tab lists aligned if setup runs again.
        removeAllViews();
        mItems.clear();
        mIcons.clear();
        mTitles.clear();
        // The titles array sets the tab count, so both image arrays must be at least as long.
        for (int i = 0; i < titles.length; i++) {
            mItems.add(new BottomNavigationItem(titles[i], imageInActive[i], imageActive[i]));
            final int index = i;
            View tab = createTab(mItems.get(i), i == MESSAGE_INDEX);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears every tap, the publish tab included, before the tab's own
                    // action runs.
                    if (mListener != null) {
                        mListener.onNavigationItemClick(index);
                    }
                    if (index == PUBLISH_INDEX) {
                        if (publishCallBack != null) {
                            publishCallBack.clickPublish();
                        }
                    } else {
                        select(index);
                        // The highlight is updated at once here; if the page really changes,
                        // onPageSelected selects the same tab again.
                        mViewPager.setCurrentItem(pageOf(index), false);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(indexOf(position));
            }
        });
        // Highlights the tab of the pager's current page, e.g. page 2 lights tab 3.
        select(indexOf(viewPager.getCurrentItem()));
    }

    public void showRed() {
        mShowRed = true;
        if (mRedDot != null) {
            mRedDot.setVisibility(VISIBLE);
        }
    }

    public void hiddenRed() {
        mShowRed = false;
        if (mRedDot != null) {
            mRedDot.setVisibility(GONE);
        }
    }

    /**
     * 发布按钮之后的按钮对应的页面要减 1
     */
    private int pageOf(int index) {
        // Example: tab 1 gives page 1, tab 3 gives page 2, tab 4 gives page 3; the publish tab is
        // never passed in.
        return index < PUBLISH_INDEX ? index : index - 1;
    }

    private int indexOf(int page) {
        // Inverse of pageOf: page 2 gives tab 3, so the result is never the publish index.
        return page < PUBLISH_INDEX ? page : page + 1;
    }

    /**
     * Every tab is repainted, so exactly one shows its active icon; the publish tab is never
     * chosen and keeps its inactive look.
     */
    private void select(int index) {
        for (int i = 0; i < mItems.size(); i++) {
            boolean active = i == index;
            BottomNavigationItem item = mItems.get(i);
            mIcons.get(i).setImageResource(active ? item.getImageResourceActive() : item.getImageResource());
            TextView title = mTitles.get(i);
            // Tabs built without a title have a null entry and only change their icon.
            if (title != null) {
                title.setTextColor(ContextCompat.getColor(getContext(),
                        active ? R.color.infra_view_accent : R.color.infra_view_nav_text));
            }
        }
    }

    private View createTab(BottomNavigationItem item, boolean withRedDot) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(item.getImageResource());
        iconFrame.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        if (withRedDot) {
            // Eight density-independent pixels, converted to whole pixels by dp.
            int size = dp(8);
            mRedDot = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(context, R.color.infra_view_red_dot));
            mRedDot.setBackgroundDrawable(dot);
            // Reads the remembered flag, so a showRed call made before setup still shows the dot.
            mRedDot.setVisibility(mShowRed ? VISIBLE : GONE);
            iconFrame.addView(mRedDot, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        }
        tab.addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mIcons.add(icon);

        TextView title = null;
        if (mWithText && !TextUtils.isEmpty(item.getTitle())) {
            title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setTextColor(ContextCompat.getColor(context, R.color.infra_view_nav_text));
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Null is added for untitled tabs too, keeping mTitles index-aligned with mItems and
        // mIcons.
        mTitles.add(title);
        return tab;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8 dp at density 1.5 is 12.0, plus 0.5 gives 12.5, truncated
        // to 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
