/*
 * Binds the ranking screen's two views to the fragment's fields and wires the rank label's click
 * to the fragment's onClick. bind looks up each view by id and casts it into its field. The
 * returned unbinder is what later clears those fields. It keeps the rank label view so its click
 * listener can be removed when unbinding.
 */
package com.pellerio.ranking.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class RankingFragment$$ViewBinder<T extends com.pellerio.ranking.fragment.RankingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'");
    target.mFramelayout = finder.castView(view, R.id.framelayout, "field 'mFramelayout'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank' and method 'onClick'");
    target.mTvRank = finder.castView(view, R.id.tv_rank, "field 'mTvRank'");
    // The label view is stored before the listener is attached so unbind can later set its
    // listener to null; without it, unbind(T) would have no view to clear.
    unbinder.view = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so only one onClick runs per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.pellerio.ranking.fragment.RankingFragment> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mFramelayout = null;
      view.setOnClickListener(null);
      target.mTvRank = null;
    }
  }
}
