/*
 * Binds TrendDetialActivity's single view field, the rl_tread container, and returns an unbinder
 * that clears it. bind fails if the layout lacks that id. unbind may run once; a second call
 * throws because the stored target is null by then.
 */
package com.pellerio.trend.browseTrend.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class TrendDetialActivity$$ViewBinder<T extends TrendDetialActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_tread, "field 'mRlTread'");
    target.mRlTread = finder.castView(view, R.id.rl_tread, "field 'mRlTread'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrendDetialActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // This is the only field the binding sets, so clearing it releases every view reference the
      // binding made.
      target.mRlTread = null;
    }
  }
}
