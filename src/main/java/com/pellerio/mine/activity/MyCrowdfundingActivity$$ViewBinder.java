/*
 * Binds MyCrowdfundingActivity: each of the two tab TextViews becomes both a field and a click
 * source for onTabClicked, vi_back and the ViewPager are bound as fields only, and iv_back calls
 * the argument-free onClick. The InnerUnbinder keeps each view that has a listener, so unbind can
 * detach every listener and null all four fields. A second unbind throws.
 */
package com.pellerio.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class MyCrowdfundingActivity$$ViewBinder<T extends MyCrowdfundingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This description names both the field and the method, and it appears in the error if tv_pay
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onTabClicked'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    unbinder.tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onTabClicked'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    unbinder.tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    // No castView is needed here, because the viewBack field is a plain View.
    view = finder.findRequiredView(source, R.id.vi_back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.vp_crowdfunding, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.vp_crowdfunding, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no parameter, so the clicked view p0 is dropped.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
  protected static class InnerUnbinder<T extends MyCrowdfundingActivity> implements Unbinder {
    private T target;

    View tvPublishView;

    View tvAddView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each tab, the listener is removed before its field is cleared; iv_back has no field, so
     * only its listener is reset.
     */
    protected void unbind(T target) {
      tvPublishView.setOnClickListener(null);
      target.tvPublish = null;
      tvAddView.setOnClickListener(null);
      target.tvAdd = null;
      target.viewBack = null;
      target.viewpager = null;

      ivBackView.setOnClickListener(null);
    }
  }
}
