/*
 * Looks up each of the five views a TrendDetialFlowerViewHolder needs in its source view, casts
 * each one to its field's type and stores it on the holder. It then returns an Unbinder that later
 * nulls those same fields. bind must run before the holder reads any of these fields, and calling
 * unbind a second time throws.
 */
package com.pellerio.trend.browseTrend.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class TrendDetialFlowerViewHolder$$ViewBinder<T extends TrendDetialFlowerViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the inflated layout, and its error names
    // the quoted field, so every id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.tv_get_flower, "field 'mTvGetFlower'");
    target.mTvGetFlower = finder.castView(view, R.id.tv_get_flower, "field 'mTvGetFlower'");
    view = finder.findRequiredView(source, R.id.iv_flower, "field 'mIvFlower'");
    target.mIvFlower = finder.castView(view, R.id.iv_flower, "field 'mIvFlower'");
    view = finder.findRequiredView(source, R.id.tv_get_flower_num, "field 'mTvGetFlowerNum'");
    target.mTvGetFlowerNum = finder.castView(view, R.id.tv_get_flower_num, "field 'mTvGetFlowerNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_end_flower, "field 'mTvEndFlower'");
    target.mTvEndFlower = finder.castView(view, R.id.tv_end_flower, "field 'mTvEndFlower'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that also clears any extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrendDetialFlowerViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvGetFlower = null;
      target.mIvFlower = null;
      target.mTvGetFlowerNum = null;
      target.mTvTime = null;
      target.mTvEndFlower = null;
    }
  }
}
