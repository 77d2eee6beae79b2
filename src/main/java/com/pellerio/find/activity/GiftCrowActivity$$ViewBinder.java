/*
 * Binds a GiftCrowActivity's views to its fields and routes taps on the back button to the
 * activity's onClick. bind looks up each required view by id in source, casts it into the matching
 * target field, and keeps the back view in the unbinder so its listener can be removed later. The
 * returned unbinder detaches that listener and nulls all four fields, and can be used only once.
 */
package com.pellerio.find.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class GiftCrowActivity$$ViewBinder<T extends GiftCrowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from source, and the description text names the
    // field and the method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The back view is kept here so unbind can clear its listener without going through the target
    // fields, which it nulls.
    unbinder.view2131558539 = view;
    // Clicks arrive through DebouncingOnClickListener's doClick and go to the activity's
    // no-argument onClick, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.layout_top, "field 'mLayoutTop'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'");
    target.mFramelayout = finder.castView(view, R.id.framelayout, "field 'mFramelayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GiftCrowActivity> implements Unbinder {
    private T target;

    View view2131558539;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131558539.setOnClickListener(null);
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mLayoutTop = null;
      target.mFramelayout = null;
    }
  }
}
