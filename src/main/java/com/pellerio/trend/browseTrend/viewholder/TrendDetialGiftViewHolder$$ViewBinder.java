/*
 * Finds the eleven views of a TrendDetialGiftViewHolder in its source view, assigns them to the
 * holder's fields and returns an Unbinder that nulls the same eleven fields. Most ids come from
 * com.veldalin.pellerio.R. icon and time instead resolve through the imported com.veldalin.pay.R,
 * matching the @BindView annotations on the holder. bind must finish before setData reads the
 * fields, and unbind may be called only once.
 */
package com.pellerio.trend.browseTrend.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pay.R;

public class TrendDetialGiftViewHolder$$ViewBinder<T extends TrendDetialGiftViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup goes through findRequiredView, which fails with the quoted field name if the id
    // is absent. castView then converts the View to the field's declared type.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.iv_identify, "field 'mIvIdentify'");
    target.mIvIdentify = finder.castView(view, com.veldalin.pellerio.R.id.iv_identify, "field 'mIvIdentify'");
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.content1, "field 'mContent1'");
    target.mContent1 = finder.castView(view, com.veldalin.pellerio.R.id.content1, "field 'mContent1'");
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.iv_gift_image, "field 'mIvGiftImage'");
    target.mIvGiftImage = finder.castView(view, com.veldalin.pellerio.R.id.iv_gift_image, "field 'mIvGiftImage'");
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.tv_gift, "field 'mTvGift'");
    target.mTvGift = finder.castView(view, com.veldalin.pellerio.R.id.tv_gift, "field 'mTvGift'");
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.name, "field 'mName'");
    target.mName = finder.castView(view, com.veldalin.pellerio.R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.rating, "field 'mRating'");
    target.mRating = finder.castView(view, com.veldalin.pellerio.R.id.rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    // mBottomView and mBottomViewGift are declared as plain View, so the found view is stored
    // without a castView step.
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.bottom_view, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.bottom_view_gift, "field 'mBottomViewGift'");
    target.mBottomViewGift = view;
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.Commentlayout, "field 'mCommentlayout'");
    target.mCommentlayout = finder.castView(view, com.veldalin.pellerio.R.id.Commentlayout, "field 'mCommentlayout'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an InnerUnbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrendDetialGiftViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is set to null after the first unbind, so a second
      // call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned. A field added to bind needs a matching line
     * here, or the holder keeps a reference to its old view.
     */
    protected void unbind(T target) {
      target.mIcon = null;
      target.mIvIdentify = null;
      target.mContent1 = null;
      target.mIvGiftImage = null;
      target.mTvGift = null;
      target.mName = null;
      target.mRating = null;
      target.mTime = null;
      target.mBottomView = null;
      target.mBottomViewGift = null;
      target.mCommentlayout = null;
    }
  }
}
