/*
 * Binds TrendFrag's six annotated views and wires its two tab views to TrendFrag.onClick. bind
 * finds each required view by id and casts it into the target field. For the follow and trend
 * views it also attaches a click listener and keeps the view in the unbinder. unbind may be called
 * only once; it removes those two listeners and nulls every bound field, so the fragment no longer
 * holds the layout.
 */
package com.pellerio.trend.browseTrend.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class TrendFrag$$ViewBinder<T extends TrendFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The description names both the field and the method, so a missing view reports everything
    // that depends on it.
    view = finder.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'onClick'");
    target.mFollow = finder.castView(view, R.id.follow, "field 'mFollow'");
    // Kept in the unbinder because unbind must detach the listener from this exact view, even
    // after the target's fields are cleared.
    viewBinding.followView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding the view to
    // onClick, which switches pages by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tag_state, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.ll_tag_state, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.main_switch, "field 'mMainSwitch'");
    target.mMainSwitch = finder.castView(view, R.id.main_switch, "field 'mMainSwitch'");
    view = finder.findRequiredView(source, R.id.myviewpager, "field 'mMyviewpager'");
    target.mMyviewpager = finder.castView(view, R.id.myviewpager, "field 'mMyviewpager'");
    view = finder.findRequiredView(source, R.id.main_show, "field 'mMainShow'");
    target.mMainShow = finder.castView(view, R.id.main_show, "field 'mMainShow'");
    view = finder.findRequiredView(source, R.id.trend, "field 'mTrend' and method 'onClick'");
    target.mTrend = finder.castView(view, R.id.trend, "field 'mTrend'");
    viewBinding.trendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds strong references to the target and the two clickable views until unbind runs.
   */
  protected static class InnerUnbinder<T extends TrendFrag> implements Unbinder {
    private T target;

    View followView;

    View trendView;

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
      // Listeners are removed so the anonymous listeners, which capture target, stop referencing
      // the fragment.
      followView.setOnClickListener(null);
      target.mFollow = null;
      target.mLinearLayout = null;
      target.mMainSwitch = null;
      target.mMyviewpager = null;
      target.mMainShow = null;
      trendView.setOnClickListener(null);
      target.mTrend = null;
    }
  }
}
