/*
 * Binds the views of a FindFragment layout to its fields and sends clicks on four views to the
 * fragment's onClick. It returns an unbinder that reverses this. bind looks up each id in the
 * source with findRequiredView and casts the view into the matching field. For each clickable id
 * it also records the view on the unbinder and attaches a DebouncingOnClickListener. The unbinder
 * keeps those four views so unbind can clear their listeners as well as null the fields, and
 * unbind may succeed only once per bind.
 */
package com.pellerio.find.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; createUnbinder is the overridable hook for supplying it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.store, "field 'mStore' and method 'onClick'");
    target.mStore = finder.castView(view, R.id.store, "field 'mStore'");
    unbinder.storeView = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeated clicks before
    // they reach the fragment's single onClick handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sv_crowing_goods, "field 'mLlSvCrowingGoods'");
    target.mLlSvCrowingGoods = finder.castView(view, R.id.ll_sv_crowing_goods, "field 'mLlSvCrowingGoods'");
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'mLlGoods'");
    target.mLlGoods = finder.castView(view, R.id.ll_goods, "field 'mLlGoods'");
    view = finder.findRequiredView(source, R.id.ll_send_all, "field 'mLlSendAll'");
    target.mLlSendAll = finder.castView(view, R.id.ll_send_all, "field 'mLlSendAll'");
    view = finder.findRequiredView(source, R.id.hlv_gift, "field 'mHlvGift'");
    target.mHlvGift = finder.castView(view, R.id.hlv_gift, "field 'mHlvGift'");
    view = finder.findRequiredView(source, R.id.recommend_img, "field 'mRecommendImg'");
    target.mRecommendImg = finder.castView(view, R.id.recommend_img, "field 'mRecommendImg'");
    view = finder.findRequiredView(source, R.id.rl_send_all, "field 'mRlSendAll' and method 'onClick'");
    target.mRlSendAll = finder.castView(view, R.id.rl_send_all, "field 'mRlSendAll'");
    unbinder.sendAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id has no field on the fragment; only the view is kept, on the unbinder, so its
    // listener can be removed later.
    view = finder.findRequiredView(source, R.id.sv_crowdfunding_goods, "method 'onClick'");
    unbinder.crowdfundingGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top_goods, "method 'onClick'");
    unbinder.topGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FindFragment> implements Unbinder {
    private T target;

    View storeView;

    View crowdfundingGoodsView;

    View topGoodsView;

    View sendAllView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching views
      // that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the views stored on the unbinder, because the fragment
      // fields are nulled here; views without listeners only need their field cleared.
      storeView.setOnClickListener(null);
      target.mStore = null;

      target.mLlSvCrowingGoods = null;
      target.mLlGoods = null;
      target.mLlSendAll = null;
      target.mHlvGift = null;
      target.mRecommendImg = null;
      sendAllView.setOnClickListener(null);
      target.mRlSendAll = null;

      crowdfundingGoodsView.setOnClickListener(null);

      topGoodsView.setOnClickListener(null);

    }
  }
}
