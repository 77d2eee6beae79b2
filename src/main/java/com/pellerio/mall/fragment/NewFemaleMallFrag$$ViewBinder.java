/*
 * Binds the mall fragment's five annotated views and later clears them. bind looks up each id in
 * the source, casts the view to the field's declared type, stores it on the target and returns the
 * Unbinder made by createUnbinder. Calling unbind on that object nulls the same five fields, and
 * it can be called only once.
 */
package com.pellerio.mall.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class NewFemaleMallFrag$$ViewBinder<T extends NewFemaleMallFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view goes through findRequiredView and then castView; the quoted field name appears in
    // the error that ButterKnife raises when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_virtual_gifts, "field 'mTvVirtualGifts'");
    target.mTvVirtualGifts = finder.castView(view, R.id.tv_virtual_gifts, "field 'mTvVirtualGifts'");
    view = finder.findRequiredView(source, R.id.tv_good_foods, "field 'mTvGoodFoods'");
    target.mTvGoodFoods = finder.castView(view, R.id.tv_good_foods, "field 'mTvGoodFoods'");
    view = finder.findRequiredView(source, R.id.tv_all_send, "field 'mTvAllSend'");
    target.mTvAllSend = finder.castView(view, R.id.tv_all_send, "field 'mTvAllSend'");
    view = finder.findRequiredView(source, R.id.ll_tab_page, "field 'mLlTabPage'");
    target.mLlTabPage = finder.castView(view, R.id.ll_tab_page, "field 'mLlTabPage'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an InnerUnbinder subclass whose unbind(T) also
   * clears its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewFemaleMallFrag> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind fails here rather than clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list the same fields that bind sets, so that no view reference outlives the binding.
     */
    protected void unbind(T target) {
      target.mTvVirtualGifts = null;
      target.mTvGoodFoods = null;
      target.mTvAllSend = null;
      target.mLlTabPage = null;
      target.mViewpager = null;
    }
  }
}
