/*
 * Wires the publish-screen activity's layout views into its fields and routes their clicks back to
 * the activity, as ButterKnife's binding step. bind looks up each required view, casts it into the
 * matching target field, and gives the four clickable views a debouncing listener that calls
 * target.onClick. It records those views in an InnerUnbinder, which later detaches the listeners
 * and nulls the fields. unbind may run only once per bind.
 */
package com.pellerio.trend.publicTrend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.view.AutoHeightGridView;

public class TrendAddActivity$$ViewBinder<T extends com.pellerio.trend.publicTrend.activity.TrendAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as it is bound, for
    // listener removal later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.iv_cancle, "field 'mIvCancle' and method 'onClick'");
    target.mIvCancle = finder.castView(view, R.id.iv_cancle, "field 'mIvCancle'");
    unbinder.cancleView = view;
    // DebouncingOnClickListener drops a click that follows another before it re-enables, so a fast
    // double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
    target.mTvPublish = finder.castView(view, R.id.tv_publish, "field 'mTvPublish'");
    unbinder.publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select_wechat, "field 'mIvSelectWechat' and method 'onClick'");
    target.mIvSelectWechat = finder.castView(view, R.id.iv_select_wechat, "field 'mIvSelectWechat'");
    unbinder.selectWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select_weibo, "field 'mIvSelectWeibo' and method 'onClick'");
    target.mIvSelectWeibo = finder.castView(view, R.id.iv_select_weibo, "field 'mIvSelectWeibo'");
    unbinder.selectWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this handle and calls unbind to release the views.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus the four click views, because their listeners must be cleared at
   * unbind time and the activity's own fields are nulled at that point.
   */
  protected static class InnerUnbinder<T extends com.pellerio.trend.publicTrend.activity.TrendAddActivity> implements Unbinder {
    private T target;

    View cancleView;

    View publishView;

    View selectWechatView;

    View selectWeiboView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, so no view keeps a listener that calls
     * into the activity.
     */
    protected void unbind(T target) {
      target.gridView = null;
      cancleView.setOnClickListener(null);
      target.mIvCancle = null;
      publishView.setOnClickListener(null);
      target.mTvPublish = null;
      selectWechatView.setOnClickListener(null);
      target.mIvSelectWechat = null;
      selectWeiboView.setOnClickListener(null);
      target.mIvSelectWeibo = null;
    }
  }
}
