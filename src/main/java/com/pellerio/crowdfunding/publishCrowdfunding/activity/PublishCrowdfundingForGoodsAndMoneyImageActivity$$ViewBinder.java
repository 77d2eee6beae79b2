/*
 * Connects the activity's view fields and click handlers to views found in a given source, and
 * returns an unbinder that releases them later. bind looks up each required view by resource id
 * and casts it into the matching target field. For clickable views it also installs a debouncing
 * listener that forwards the tap to target.click or target.uploadSure, and stores the view in the
 * unbinder. InnerUnbinder.unbind clears those fields and listeners once; a second call throws
 * IllegalStateException. bind must run before unbind, because unbind dereferences the views that
 * bind stored.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

/**
 * The class is generic over T so that a subclass of the activity can be bound with the same code,
 * since the fields and methods it touches are inherited.
 */
public class PublishCrowdfundingForGoodsAndMoneyImageActivity$$ViewBinder<T extends PublishCrowdfundingForGoodsAndMoneyImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is bound. createUnbinder is protected, which lets a subclass binder supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is absent or the view has the wrong type, ButterKnife's finder fails, and the
    // quoted description names the field or method in its error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleHead'");
    target.titleHead = finder.castView(view, R.id.tv_title, "field 'titleHead'");
    view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_goods_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_goods_money, "field 'money'");
    target.money = finder.castView(view, R.id.tv_goods_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridViewImage'");
    target.gridViewImage = finder.castView(view, R.id.gridView, "field 'gridViewImage'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'video'");
    target.video = finder.castView(view, R.id.iv_video, "field 'video'");
    view = finder.findRequiredView(source, R.id.iv_take_video, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.iv_take_video, "field 'takePhoto'");
    // rl_phone both fills a field and gets a click handler, so the view is also kept in the
    // unbinder, where its listener can be removed later.
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'phone' and method 'click'");
    target.phone = finder.castView(view, R.id.rl_phone, "field 'phone'");
    unbinder.phoneView = view;
    // A debouncing listener drops a tap that arrives before the previous one has been handled, so
    // a quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.tv_phone, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.rl_no_address, "field 'noAddress' and method 'click'");
    target.noAddress = finder.castView(view, R.id.rl_no_address, "field 'noAddress'");
    unbinder.noAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
    target.address = finder.castView(view, R.id.tv_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'addName'");
    target.addName = finder.castView(view, R.id.tv_name, "field 'addName'");
    view = finder.findRequiredView(source, R.id.tv_phone_show, "field 'addPhone'");
    target.addPhone = finder.castView(view, R.id.tv_phone_show, "field 'addPhone'");
    view = finder.findRequiredView(source, R.id.vi_has_address, "field 'viAddress' and method 'click'");
    target.viAddress = finder.castView(view, R.id.vi_has_address, "field 'viAddress'");
    unbinder.viAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_sure, tv_show_img and tv_show_video all go to uploadSure, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'sure' and method 'uploadSure'");
    target.sure = finder.castView(view, R.id.tv_sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadSure(p0);
      }
    });
    // tv_show_img has no field, only a listener, so the unbinder is the only holder of this view.
    view = finder.findRequiredView(source, R.id.tv_show_img, "method 'uploadSure'");
    unbinder.showImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadSure(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_video, "method 'uploadSure'");
    unbinder.showVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadSure(p0);
      }
    });
    // The back arrow goes to the same click method as the address and phone rows.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until the first unbind, plus every view that received a listener in bind, so
   * those listeners can be detached.
   */
  protected static class InnerUnbinder<T extends PublishCrowdfundingForGoodsAndMoneyImageActivity> implements Unbinder {
    private T target;

    View phoneView;

    View noAddressView;

    View viAddressView;

    View sureView;

    View showImgView;

    View showVideoView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so this guard makes a repeated unbind fail loudly
      // rather than clearing a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This is a protected hook, so subclasses can extend the clearing. Setting each listener to
     * null drops the anonymous class that captured target, so the views no longer reach the
     * activity.
     */
    protected void unbind(T target) {
      target.titleHead = null;
      target.title = null;
      target.money = null;
      target.rlMoney = null;
      target.tvMoney = null;
      target.gridViewImage = null;
      target.rlVideo = null;
      target.video = null;
      target.takePhoto = null;
      phoneView.setOnClickListener(null);
      target.phone = null;
      target.phoneNum = null;
      noAddressView.setOnClickListener(null);
      target.noAddress = null;
      target.address = null;
      target.addName = null;
      target.addPhone = null;
      viAddressView.setOnClickListener(null);
      target.viAddress = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      showImgView.setOnClickListener(null);
      showVideoView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
