/*
 * Connects EachChooseGoodsFragment's gift GridView to R.id.gv_gift, and clears that field on
 * unbind.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

@SuppressWarnings("UnusedDeclaration")
public class EachChooseGoodsFragment$$ViewBinder<T extends EachChooseGoodsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when gv_gift is missing from the inflated layout, instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.gv_gift, "field 'gift'");
    target.gift = finder.castView(view, R.id.gv_gift, "field 'gift'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EachChooseGoodsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so unbinding twice throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.gift = null;
    }
  }
}
