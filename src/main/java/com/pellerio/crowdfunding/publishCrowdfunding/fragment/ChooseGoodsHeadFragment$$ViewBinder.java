/*
 * Connects ChooseGoodsHeadFragment's headImage field to its view, and clears that field again on
 * unbind.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

@SuppressWarnings("UnusedDeclaration")
public class ChooseGoodsHeadFragment$$ViewBinder<T extends ChooseGoodsHeadFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when iv_head_image is absent from the layout, so headImage is never
    // left null after bind.
    view = finder.findRequiredView(source, R.id.iv_head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.iv_head_image, "field 'headImage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseGoodsHeadFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is dropped after the first unbind, so a second call throws IllegalStateException
     * instead of running silently.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.headImage = null;
    }
  }
}
