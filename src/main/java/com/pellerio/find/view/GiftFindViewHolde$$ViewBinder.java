/*
 * ButterKnife binder for GiftFindViewHolde. bind looks up the image, title, money and distance
 * views by id in source, casts them into the holder's fields, and returns an unbinder that later
 * sets those four fields to null. That unbinder allows one unbind; a second call throws.
 */
package com.pellerio.find.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class GiftFindViewHolde$$ViewBinder<T extends GiftFindViewHolde> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so it keeps the target whose fields bind is about to fill.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is the description that findRequiredView and castView receive with
    // each id.
    view = finder.findRequiredView(source, R.id.iv_show, "field 'mIvShow'");
    target.mIvShow = finder.castView(view, R.id.iv_show, "field 'mIvShow'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GiftFindViewHolde> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the first unbind makes any later unbind fail with this exception
      // instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept separate from the final unbind() so a subclass can clear further fields while the null
     * check and reset stay fixed.
     */
    protected void unbind(T target) {
      target.mIvShow = null;
      target.mTvTitle = null;
      target.mTvMoney = null;
      target.mTvDistance = null;
    }
  }
}
