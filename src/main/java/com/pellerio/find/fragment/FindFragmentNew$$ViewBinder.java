/*
 * Binds FindFragmentNew's banner pager, dot container, banner card, ranking card and replaceable
 * frame to views found in a source. Clicks on the ranking card go to target.onClick through a
 * debouncing listener. Each lookup uses findRequiredView, so a missing view fails during bind. The
 * returned InnerUnbinder keeps the ranking view. Its unbind removes that listener and clears all
 * five fields, and a second call throws IllegalStateException.
 */
package com.pellerio.find.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

/**
 * Binds the views and the click listener of FindFragmentNew.
 */
public class FindFragmentNew$$ViewBinder<T extends FindFragmentNew> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_sign, "field 'sign'");
    target.sign = finder.castView(view, R.id.ll_sign, "field 'sign'");
    view = finder.findRequiredView(source, R.id.cv_head, "field 'bannerHead'");
    target.bannerHead = finder.castView(view, R.id.cv_head, "field 'bannerHead'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rankHead' and method 'onClick'");
    target.rankHead = finder.castView(view, R.id.rank, "field 'rankHead'");
    // Stored so that unbind can remove the click listener from this same view.
    unbinder.rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.framelayout_replace, "field 'mFramelayout'");
    target.mFramelayout = finder.castView(view, R.id.framelayout_replace, "field 'mFramelayout'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FindFragmentNew> implements Unbinder {
    private T target;

    View rankView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null by the first unbind, which is what this check detects.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      target.sign = null;
      target.bannerHead = null;
      rankView.setOnClickListener(null);
      target.rankHead = null;
      target.mFramelayout = null;
    }
  }
}
