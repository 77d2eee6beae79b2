/*
 * Binds three required views from a MallGiftFrag layout into the fragment's fields and returns an
 * unbinder that nulls them again. No click listeners are attached, so the unbinder holds only the
 * target and clears nothing but fields.
 */
package com.pellerio.find.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class MallGiftFrag$$ViewBinder<T extends MallGiftFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.mall_list, "field 'mMallList'");
    target.mMallList = finder.castView(view, R.id.mall_list, "field 'mMallList'");
    view = finder.findRequiredView(source, R.id.pullRefresh, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.pullRefresh, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MallGiftFrag> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMallList = null;
      target.mPullRefresh = null;
      target.mTvNoData = null;

    }
  }
}
