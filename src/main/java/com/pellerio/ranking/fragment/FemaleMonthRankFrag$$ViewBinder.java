/*
 * Binds a FemaleMonthRankFrag to its views: bind finds the three tab labels, the pager and the top
 * bar by id in the source, assigns them to the target's fields, and gives each label a debouncing
 * listener that calls target.onClick. The returned InnerUnbinder remembers the labels, so a single
 * later unbind can remove those listeners and null all five fields.
 */
package com.pellerio.ranking.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class FemaleMonthRankFrag$$ViewBinder<T extends FemaleMonthRankFrag>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail, naming the field and method from this description.
    view = finder.findRequiredView(source, R.id.tv_flower, "field 'mTvFlower' and method 'onClick'");
    target.mTvFlower = finder.castView(view, R.id.tv_flower, "field 'mTvFlower'");
    // Stored on the unbinder, which removes listeners through these references rather than through
    // the target's fields.
    unbinder.flowerView = view;
    // The debouncing listener suppresses clicks that arrive together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charm, "field 'mTvCharm' and method 'onClick'");
    target.mTvCharm = finder.castView(view, R.id.tv_charm, "field 'mTvCharm'");
    unbinder.charmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rich, "field 'mTvRich' and method 'onClick'");
    target.mTvRich = finder.castView(view, R.id.tv_rich, "field 'mTvRich'");
    unbinder.richView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
    target.mLlTop = finder.castView(view, R.id.ll_top, "field 'mLlTop'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FemaleMonthRankFrag> implements Unbinder {
    private T target;

    View flowerView;

    View charmView;

    View richView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the one-shot check cannot be bypassed; subclasses override unbind(T) instead.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled; the three label references were captured
     * during bind.
     */
    protected void unbind(T target) {
      flowerView.setOnClickListener(null);
      target.mTvFlower = null;

      charmView.setOnClickListener(null);
      target.mTvCharm = null;

      richView.setOnClickListener(null);
      target.mTvRich = null;

      target.mViewPager = null;
      target.mLlTop = null;
    }
  }
}
