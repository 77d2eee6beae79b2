/*
 * Binds twelve view fields of a HomePageActivity to views found through a Finder, and returns an
 * unbinder that later sets them back to null. bind first creates the InnerUnbinder for the target.
 * It then looks up each id with findRequiredView and casts the view into the matching field
 * through castView. The returned object's unbind clears those same fields and drops its target
 * reference, so the binding can be undone only once.
 */
package com.pellerio.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, through the overridable createUnbinder, so a
    // subclass can return its own InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines finds the view by id and then casts it into the field; the quoted string
    // identifies which field the lookup is for.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rl_top, "field 'mRlTop'");
    view = finder.findRequiredView(source, R.id.lv_homepage, "field 'mLvHomepage'");
    target.mLvHomepage = finder.castView(view, R.id.lv_homepage, "field 'mLvHomepage'");
    view = finder.findRequiredView(source, R.id.tv_send_flower, "field 'mTvSendFlower'");
    target.mTvSendFlower = finder.castView(view, R.id.tv_send_flower, "field 'mTvSendFlower'");
    view = finder.findRequiredView(source, R.id.tv_send_gift, "field 'mTvSendGift'");
    target.mTvSendGift = finder.castView(view, R.id.tv_send_gift, "field 'mTvSendGift'");
    // This id comes from a different package's R class than the rest, so the layout must contain a
    // view under that id.
    view = finder.findRequiredView(source, com.veldalin.keyboard.R.id.bottom, "field 'mBottom'");
    target.mBottom = finder.castView(view, com.veldalin.keyboard.R.id.bottom, "field 'mBottom'");
    view = finder.findRequiredView(source, R.id.rl_outside, "field 'mRlOutside'");
    target.mRlOutside = finder.castView(view, R.id.rl_outside, "field 'mRlOutside'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_flower, "field 'mIvFlower'");
    target.mIvFlower = finder.castView(view, R.id.iv_flower, "field 'mIvFlower'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.rl_sendFlower, "field 'mRlSendFlower'");
    target.mRlSendFlower = finder.castView(view, R.id.rl_sendFlower, "field 'mRlSendFlower'");
    return unbinder;
  }

  /**
   * Hook for subclasses; the default wraps the target so unbind can clear its fields later.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind is called, then forgets it.
   */
  protected static class InnerUnbinder<T extends HomePageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first call, a second unbind throws instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind assigned, so the activity no longer references the views; the
     * target object itself is left to the caller.
     */
    protected void unbind(T target) {
      target.mIvBack = null;
      target.mTvMore = null;
      target.mRlTop = null;
      target.mLvHomepage = null;
      target.mTvSendFlower = null;
      target.mTvSendGift = null;
      target.mBottom = null;
      target.mRlOutside = null;
      target.mTvName = null;
      target.mIvFlower = null;
      target.mTvNum = null;
      target.mRlSendFlower = null;
    }
  }
}
