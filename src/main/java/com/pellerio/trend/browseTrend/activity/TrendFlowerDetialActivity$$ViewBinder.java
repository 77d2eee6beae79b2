/*
 * Connects TrendFlowerDetialActivity's fields to the back button, title, top bar and fragment
 * container in its layout. It routes back clicks to onClick with the clicked view. bind fetches
 * each required view by id, casts it into its field, and keeps the back view in the returned
 * unbinder. unbind removes that listener and clears every field. It may run once; a second call
 * throws.
 */
package com.pellerio.trend.browseTrend.activity;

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

public class TrendFlowerDetialActivity$$ViewBinder<T extends TrendFlowerDetialActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // Held so unbind can take the listener off this view again; the listener refers to the target.
    unbinder.backView = view;
    // Debounced, so a burst of taps on back delivers one onClick, and it passes the clicked view
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rl_top, "field 'mRlTop'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'");
    target.mFramelayout = finder.castView(view, R.id.framelayout, "field 'mFramelayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrendFlowerDetialActivity> implements Unbinder {
    View backView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so this check stops a repeat from clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are cleared; this uses backView, not
      // target.mBack, so it still works after mBack is nulled.
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mTvTitle = null;
      target.mRlTop = null;
      target.mFramelayout = null;
    }
  }
}
