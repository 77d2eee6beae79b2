/*
 * Connects ChooseGoodsActivity's annotated view fields and click handlers to the views in its
 * layout. bind looks up each required view id in source, casts it into the matching field, and
 * attaches debounced click listeners to the choose row and the back button. The listeners call the
 * activity's click and onClick methods. bind returns an InnerUnbinder that keeps those two
 * clickable views, so unbind can detach their listeners and null out every bound field. unbind may
 * run only once; a second call throws.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ChooseGoodsActivity$$ViewBinder<T extends ChooseGoodsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so a missing id fails the bind; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.vp_show_images, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_show_images, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_sign, "field 'sign'");
    target.sign = finder.castView(view, R.id.ll_sign, "field 'sign'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.tv_gift_address, "field 'address'");
    target.address = finder.castView(view, R.id.tv_gift_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tv_gift_address_detail, "field 'addressTwo'");
    target.addressTwo = finder.castView(view, R.id.tv_gift_address_detail, "field 'addressTwo'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.iv_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.iv_map, "field 'map'");
    target.map = finder.castView(view, R.id.iv_map, "field 'map'");
    view = finder.findRequiredView(source, R.id.iv_gift_one_image, "field 'oneImage'");
    target.oneImage = finder.castView(view, R.id.iv_gift_one_image, "field 'oneImage'");
    view = finder.findRequiredView(source, R.id.iv_gift_menu, "field 'oneMenu'");
    target.oneMenu = finder.castView(view, R.id.iv_gift_menu, "field 'oneMenu'");
    view = finder.findRequiredView(source, R.id.tv_gift_title, "field 'name'");
    target.name = finder.castView(view, R.id.tv_gift_title, "field 'name'");
    view = finder.findRequiredView(source, R.id.ll_show_spot_title, "field 'showSpot'");
    target.showSpot = finder.castView(view, R.id.ll_show_spot_title, "field 'showSpot'");
    view = finder.findRequiredView(source, R.id.tv_gift_show_more, "field 'showMore'");
    target.showMore = finder.castView(view, R.id.tv_gift_show_more, "field 'showMore'");
    view = finder.findRequiredView(source, R.id.ll_enjoy, "field 'enjoy'");
    target.enjoy = finder.castView(view, R.id.ll_enjoy, "field 'enjoy'");
    view = finder.findRequiredView(source, R.id.ll_packaging, "field 'showPackaging'");
    target.showPackaging = finder.castView(view, R.id.ll_packaging, "field 'showPackaging'");
    view = finder.findRequiredView(source, R.id.ll_hint_head, "field 'hintHead'");
    target.hintHead = finder.castView(view, R.id.ll_hint_head, "field 'hintHead'");
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'showHint'");
    target.showHint = finder.castView(view, R.id.ll_hint, "field 'showHint'");
    // One view serves both a field and a click method, so the description names both for the
    // lookup error.
    view = finder.findRequiredView(source, R.id.rl_choose, "field 'choose' and method 'click'");
    target.choose = finder.castView(view, R.id.rl_choose, "field 'choose'");
    // Keeping this reference lets unbind clear the listener later, because the field alone is
    // nulled before the listener is detached.
    unbinder.chooseView = view;
    // The debouncing listener lets rapid repeated taps reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back button is bound only for its listener and has no field on the activity.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two listener views until unbind releases them.
   */
  protected static class InnerUnbinder<T extends ChooseGoodsActivity> implements Unbinder {
    private T target;

    View chooseView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so the bindings are never cleared twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target after cleanup is what makes a second call hit the guard above.
      target = null;
    }

    /**
     * Overridable cleanup that runs once with the still-held target, clearing fields in the same
     * order they were bound.
     */
    protected void unbind(T target) {
      target.mViewPager = null;
      target.sign = null;
      target.title = null;
      target.llAddress = null;
      target.address = null;
      target.addressTwo = null;
      target.phone = null;
      target.map = null;
      target.oneImage = null;
      target.oneMenu = null;
      target.name = null;
      target.showSpot = null;
      target.showMore = null;
      target.enjoy = null;
      target.showPackaging = null;
      target.hintHead = null;
      target.showHint = null;
      // Detaching the listener drops the anonymous listener, which captures the activity as
      // target.
      chooseView.setOnClickListener(null);
      target.choose = null;

      backView.setOnClickListener(null);
    }
  }
}
