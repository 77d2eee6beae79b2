/*
 * Binds ChooseGoodsMoreActivity's title TextView and ListView by id into its fields. It returns an
 * unbinder that nulls both fields. No click listeners are attached, so unbinding only clears
 * fields, and a second unbind throws IllegalStateException.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ChooseGoodsMoreActivity$$ViewBinder<T extends ChooseGoodsMoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup throws an error that names the field if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_gift_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_gift_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_gift_list, "field 'list'");
    target.list = finder.castView(view, R.id.tv_gift_list, "field 'list'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseGoodsMoreActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeat call fails on this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      target.list = null;
    }
  }
}
