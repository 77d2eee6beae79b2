/*
 * Binds RankingActivity's rank label and frame layout to views found in a source, and sends clicks
 * on the label to target.onClick through a debouncing listener. bind returns an InnerUnbinder that
 * keeps the clicked view. Its unbind call removes that listener and clears both fields. A second
 * unbind call throws IllegalStateException.
 */
package com.pellerio.find.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

/**
 * Binds the views and the click listener of RankingActivity.
 */
public class RankingActivity$$ViewBinder<T extends RankingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank' and method 'onClick'");
    target.mTvRank = finder.castView(view, R.id.tv_rank, "field 'mTvRank'");
    // Kept so that unbind can remove the click listener from this same view later.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'");
    target.mFramelayout = finder.castView(view, R.id.framelayout, "field 'mFramelayout'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RankingActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null by the first unbind, so this check catches a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.mTvRank = null;
      target.mFramelayout = null;
    }
  }
}
