/*
 * Connects CrowndGoodsActivity to its layout through ButterKnife. bind looks up each annotated
 * view by id and stores it in the matching field. For the back button and the three tab containers
 * it also installs a debounced click listener that forwards to target.onClick. The returned
 * InnerUnbinder remembers those four clickable views, so unbind can detach their listeners and
 * null every bound field. bind must run after the layout is set, and unbind may run at most once.
 */
package com.pellerio.find.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class CrowndGoodsActivity$$ViewBinder<T extends CrowndGoodsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's handling is
    // released, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.layout_top, "field 'mLayoutTop'");
    view = finder.findRequiredView(source, R.id.tv_Virtual, "field 'mTvVirtual'");
    target.mTvVirtual = finder.castView(view, R.id.tv_Virtual, "field 'mTvVirtual'");
    view = finder.findRequiredView(source, R.id.tv_good, "field 'mTvGood'");
    target.mTvGood = finder.castView(view, R.id.tv_good, "field 'mTvGood'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rl_virtual, "field 'mRlVirtual' and method 'onClick'");
    target.mRlVirtual = finder.castView(view, R.id.rl_virtual, "field 'mRlVirtual'");
    unbinder.rlVirtualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rl_good container is stored in the field mLlGood and rl_send in mLlSend, as the activity
    // declares them.
    view = finder.findRequiredView(source, R.id.rl_good, "field 'mLlGood' and method 'onClick'");
    target.mLlGood = finder.castView(view, R.id.rl_good, "field 'mLlGood'");
    unbinder.rlGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_send, "field 'mLlSend' and method 'onClick'");
    target.mLlSend = finder.castView(view, R.id.rl_send, "field 'mLlSend'");
    unbinder.rlSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CrowndGoodsActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View rlVirtualView;

    View rlGoodView;

    View rlSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails fast with
      // IllegalStateException instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed from the views kept during bind, so the views no longer reach the
      // activity through the click handlers.
      ivBackView.setOnClickListener(null);
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mLayoutTop = null;
      target.mTvVirtual = null;
      target.mTvGood = null;
      target.mTvSend = null;
      target.mViewPager = null;
      rlVirtualView.setOnClickListener(null);
      target.mRlVirtual = null;
      rlGoodView.setOnClickListener(null);
      target.mLlGood = null;
      rlSendView.setOnClickListener(null);
      target.mLlSend = null;
    }
  }
}
