/*
 * Draws one tab per pager step, marking finished steps with a done icon and highlighting the
 * current one. onCreate sizes a LinearityChecker to the step count. setCurrentDone and
 * setCurrentUnDone change only that checker, and the tabs show the change on the next onUpdate.
 * Moving back sets the pager page and then redraws the tabs.
 */
package com.pellerio.login.view.style;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldalin.pellerio.R;
import com.pellerio.login.view.utils.LinearityChecker;

public class TabStepper extends BasePager {

    private LinearLayout mStepTabs;
    private LinearityChecker mLinearity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0F);
        }
        // The layout must be set and init() called before the tab container is looked up and the
        // checker is sized from mSteps.total().
        setContentView(R.layout.login_activity_tabs);
        init();
        mStepTabs = (LinearLayout) findViewById(R.id.stepTabs);
        mLinearity = new LinearityChecker(mSteps.total());
        onUpdate();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Tabs are inflated only while the container is empty, so later updates reuse the same
        // views.
        if (mStepTabs.getChildCount() == 0) {
            for (int i = 0; i < mSteps.total(); i++) {
                mStepTabs.addView(createStepTab(i));
            }
        }

        for (int i = 0, size = mStepTabs.getChildCount(); i < size; i++) {

            View view = mStepTabs.getChildAt(i);
            boolean isDone = mLinearity.isDone(i);
            ImageView done = (ImageView) view.findViewById(R.id.done);
            ImageView step = (ImageView) view.findViewById(R.id.step);
            done.setVisibility(isDone ? View.VISIBLE : View.GONE);
            step.setVisibility(!isDone ? View.VISIBLE : View.GONE);

            // The current step always shows its numbered icon in the selected state, even when the
            // checker marks it done.
            if (mSteps.current() == i) {
                step.setVisibility(View.VISIBLE);
                done.setVisibility(View.GONE);
                setImageRes(i, step, true);
            } else {
                setImageRes(i, step, false);
            }
        }
    }

    @Override
    public void setCurrentDone(int current) {
        mLinearity.setDone(current);
    }

    @Override
    public void setCurrentUnDone(int current) {
        mLinearity.setUnDone(current);
    }

    private void setImageRes(int index, ImageView step, boolean isSelected) {
        // Step 0 shows its enabled image whether or not it is selected. Steps 1 to 3 switch
        // between enabled and disabled images, and any later index shows the finished image.
        switch (index) {
            case 0:
                step.setImageResource(R.drawable.login_step_1_enable);
                break;
            case 1:
                step.setImageResource(isSelected ? R.drawable.login_step_2_enable : R.drawable.login_step_2_disable);
                break;
            case 2:
                step.setImageResource(isSelected ? R.drawable.login_step_3_enable : R.drawable.login_step_3_disable);
                break;
            case 3:
                step.setImageResource(isSelected ? R.drawable.login_step_4_enable : R.drawable.login_step_4_disable);
                break;
            default:
                step.setImageResource(R.drawable.login_step_ok);
        }
    }

    private View createStepTab(final int index) {
        View view = getLayoutInflater().inflate(R.layout.login_activity_step_tab, mStepTabs, false);
        ImageView step = (ImageView) view.findViewById(R.id.step);
        setImageRes(index, step, false);
        // The last tab hides its divider so no connector trails after the final step.
        if (index == mSteps.total() - 1) {
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        return view;
    }

    private void updateScrolling(int current) {
        // Smooth scrolling is used only when the current step is next to the given index: with
        // current 2, index 1 or 3 scrolls smoothly and index 0 jumps.
        boolean shouldSmoothScroll = mSteps.current() == current - 1 || mSteps.current() == current + 1;
        mPager.setCurrentItem(mSteps.current(), shouldSmoothScroll);
        onUpdate();
    }

    @Override
    public void onPrevious() {
        super.onPrevious();
        // Passing current() - 1 makes the second comparison in updateScrolling true, so going back
        // always scrolls smoothly.
        updateScrolling(mSteps.current() - 1);

    }

}
