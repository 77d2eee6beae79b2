/*
 * Holds the step list in a Steps holder with the current index, and an adapter that serves those
 * same fragment objects to the ViewPager. onNext asks the current step's nextIf, then either calls
 * onComplete on the last step or advances the index and the pager and calls onUpdate. onPrevious
 * only moves the index back.
 */
package com.pellerio.login.view.style;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.login.view.AbstractStep;
import com.pellerio.login.view.interfaces.Stepable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分步流程界面的基类：步骤在 super.onCreate 之前用 addSteps 加入；子类 setContentView 后调用
 * init()，步骤页放进布局中 id 为 stepPager 的 ViewPager。各步骤共享 getExtras()，
 * 最后一步完成后调用 onComplete()。ViewPager 只随 onNext/onPrevious 切换，手指滑动会被拉回当前步骤。
 */
public abstract class BasePager extends AppCompatActivity implements Stepable {

    protected Steps mSteps = new Steps();
    protected ViewPager mPager;
    private Bundle mExtras = new Bundle();

    public void addSteps(List<AbstractStep> steps) {
        for (AbstractStep step : steps) {
            // Each step gets this activity as its stepper before it is stored, so it can reach the
            // pager before init runs.
            mSteps.add(step.stepper(this));
        }
    }

    public Bundle getExtras() {
        return mExtras;
    }

    protected void init() {
        // Must run after setContentView; otherwise findViewById finds no pager and the calls below
        // fail.
        mPager = (ViewPager) findViewById(R.id.stepPager);
        // 所有步骤一次建好，切换时各步骤的 View 都已存在
        mPager.setOffscreenPageLimit(mSteps.total());
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mSteps.get(position);
            }

            @Override
            public int getCount() {
                return mSteps.total();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, the FragmentManager returns its own fragment instances instead
                // of the ones in mSteps. Those replace the stored steps and get this activity as
                // their stepper, so later get() calls reach the fragments on screen.
                AbstractStep step = (AbstractStep) super.instantiateItem(container, position);
                if (step != mSteps.get(position)) {
                    mSteps.mSteps.set(position, step.stepper(BasePager.this));
                }
                return step;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onNext sets current before moving the pager, so its change passes this check,
                // while a finger swipe to another page is snapped back.
                if (position != mSteps.current()) {
                    mPager.setCurrentItem(mSteps.current());
                }
            }
        });
    }

    @Override
    public void onNext() {
        AbstractStep step = mSteps.get(mSteps.current());
        // A step that refuses stays current: the index, the pager and onUpdate are all left
        // untouched.
        if (!step.nextIf()) {
            return;
        }
        // Example: with 3 steps, onNext at index 2 calls onComplete; at index 1 it moves to 2.
        if (mSteps.current() == mSteps.total() - 1) {
            onComplete();
            return;
        }
        mSteps.setCurrent(mSteps.current() + 1);
        mPager.setCurrentItem(mSteps.current(), true);
        onUpdate();
    }

    /**
     * 退回上一步。ViewPager 的切换由子类完成。
     */
    @Override
    public void onPrevious() {
        // At index 0 nothing changes, so the index never goes below 0.
        if (mSteps.current() > 0) {
            mSteps.setCurrent(mSteps.current() - 1);
        }
    }

    /**
     * 当前步骤变化后刷新，通知当前步骤已显示
     */
    @Override
    public void onUpdate() {
        AbstractStep step = mSteps.get(mSteps.current());
        // getView is null until the step's view has been created, so onStepVisible runs only on a
        // step whose view exists.
        if (step.getView() != null) {
            step.onStepVisible();
        }
    }

    /**
     * 最后一步完成。默认关闭界面。
     */
    public void onComplete() {
        finish();
    }

    public abstract void setCurrentDone(int current);

    public abstract void setCurrentUnDone(int current);

    /**
     * 步骤列表和当前步骤
     */
    public static class Steps {

        private final List<AbstractStep> mSteps = new ArrayList<>();
        /**
         * Starts at 0. setCurrent does no bounds check, so callers keep the value in 0..total()-1.
         */
        private int mCurrent;

        void add(AbstractStep step) {
            mSteps.add(step);
        }

        AbstractStep get(int position) {
            return mSteps.get(position);
        }

        void setCurrent(int current) {
            mCurrent = current;
        }

        public int total() {
            return mSteps.size();
        }

        public int current() {
            return mCurrent;
        }
    }
}
