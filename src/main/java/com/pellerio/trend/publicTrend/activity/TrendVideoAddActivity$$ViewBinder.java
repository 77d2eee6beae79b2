/*
 * Binds TrendVideoAddActivity's layout views to its fields and sends clicks on four of them to its
 * onClick. bind looks up each view in the source, casts it and stores it on the target. For the
 * clickable views it also registers a debouncing listener and keeps the view on the unbinder. The
 * returned unbinder later clears those listeners and nulls the same fields.
 */
package com.pellerio.trend.publicTrend.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

/**
 * T is bounded to the activity so bind can write the activity's package-private fields directly.
 */
public class TrendVideoAddActivity$$ViewBinder<T extends com.pellerio.trend.publicTrend.activity.TrendVideoAddActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_cancle, "field 'mIvCancle' and method 'onClick'");
    target.mIvCancle = finder.castView(view, R.id.iv_cancle, "field 'mIvCancle'");
    // The view is kept on the unbinder because unbind must later clear this same listener, and the
    // target field is nulled at that point too.
    unbinder.view2131558698 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
    target.mTvPublish = finder.castView(view, R.id.tv_publish, "field 'mTvPublish'");
    unbinder.view2131558699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views have no click handler, so only the field is set and no view is kept for
    // unbinding.
    view = finder.findRequiredView(source, R.id.videoview, "field 'mVideoview'");
    target.mVideoview = finder.castView(view, R.id.videoview, "field 'mVideoview'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.comment, "field 'mComment'");
    view = finder.findRequiredView(source, R.id.mcover, "field 'mMcover'");
    target.mMcover = finder.castView(view, R.id.mcover, "field 'mMcover'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.iv_select_wechat, "field 'mIvSelectWechat' and method 'onClick'");
    target.mIvSelectWechat = finder.castView(view, R.id.iv_select_wechat, "field 'mIvSelectWechat'");
    unbinder.view2131558709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select_weibo, "field 'mIvSelectWeibo' and method 'onClick'");
    target.mIvSelectWeibo = finder.castView(view, R.id.iv_select_weibo, "field 'mIvSelectWeibo'");
    unbinder.view2131558710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook that lets a subclass binder supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbinding; the four view fields are exactly the views whose click
   * listeners need clearing.
   */
  protected static class InnerUnbinder<T extends com.pellerio.trend.publicTrend.activity.TrendVideoAddActivity> implements Unbinder {
    private T target;

    View view2131558698;

    View view2131558699;

    View view2131558709;

    View view2131558710;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared before the fields are nulled, so the views no longer hold the
     * anonymous listeners that capture the target.
     */
    protected void unbind(T target) {
      view2131558698.setOnClickListener(null);
      target.mIvCancle = null;
      view2131558699.setOnClickListener(null);
      target.mTvPublish = null;
      target.mVideoview = null;
      target.mComment = null;
      target.mMcover = null;
      target.mBottomLayout = null;
      view2131558709.setOnClickListener(null);
      target.mIvSelectWechat = null;
      view2131558710.setOnClickListener(null);
      target.mIvSelectWeibo = null;
    }
  }
}
