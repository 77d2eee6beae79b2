/*
 * Default hooks for a step fragment: it turns visible silently and always lets the flow continue,
 * so subclasses override only what they need. stepper returns this so the call can be chained
 * where steps are built.
 */
package com.pellerio.login.view;

import android.support.v4.app.Fragment;

import com.pellerio.login.view.interfaces.Nextable;
import com.pellerio.login.view.style.BasePager;

/**
 * 分步流程中的一步。BasePager 在加入步骤时设置 mStepper，步骤通过它读写共享的 extras、
 * 标记完成并前进或后退。
 */
public abstract class AbstractStep extends Fragment implements Nextable {

    protected BasePager mStepper;

    public AbstractStep stepper(BasePager stepper) {
        mStepper = stepper;
        return this;
    }

    /**
     * 这一步成为当前步骤时调用
     */
    @Override
    public void onStepVisible() {
    }

    /**
     * 是否允许离开这一步进入下一步
     */
    @Override
    public boolean nextIf() {
        return true;
    }
}
