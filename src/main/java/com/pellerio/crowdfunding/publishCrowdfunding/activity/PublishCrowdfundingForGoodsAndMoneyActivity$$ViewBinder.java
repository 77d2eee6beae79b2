/*
 * Binds the activity's views and click handling after its layout is set: bind looks up each
 * required view by resource id inside source, casts it and stores it in a field of target. It also
 * attaches click listeners to three views (tv_next, tv_show_video, iv_back) that all forward to
 * target.click. The returned InnerUnbinder keeps references to those three views so it can later
 * remove their listeners and null the target's fields; it can be used only once.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class PublishCrowdfundingForGoodsAndMoneyActivity$$ViewBinder<T extends PublishCrowdfundingForGoodsAndMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // looked up.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception if the id is absent from source, using the quoted
    // description in the message, so a layout lacking any of these ids stops binding at that
    // point.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleHead'");
    target.titleHead = finder.castView(view, R.id.tv_title, "field 'titleHead'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'showMoney'");
    target.showMoney = finder.castView(view, R.id.tv_money, "field 'showMoney'");
    view = finder.findRequiredView(source, R.id.rl_show_video, "field 'showVideo'");
    target.showVideo = finder.castView(view, R.id.rl_show_video, "field 'showVideo'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'videoRl'");
    target.videoRl = finder.castView(view, R.id.rl_video, "field 'videoRl'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'video'");
    target.video = finder.castView(view, R.id.iv_video, "field 'video'");
    view = finder.findRequiredView(source, R.id.iv_take_video, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.iv_take_video, "field 'takePhoto'");
    view = finder.findRequiredView(source, R.id.tv_crow_title, "field 'crowTitle'");
    target.crowTitle = finder.castView(view, R.id.tv_crow_title, "field 'crowTitle'");
    view = finder.findRequiredView(source, R.id.tv_crow_money, "field 'crowMoney'");
    target.crowMoney = finder.castView(view, R.id.tv_crow_money, "field 'crowMoney'");
    view = finder.findRequiredView(source, R.id.ev_title, "field 'title'");
    target.title = finder.castView(view, R.id.ev_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ev_descrption, "field 'descrption'");
    target.descrption = finder.castView(view, R.id.ev_descrption, "field 'descrption'");
    // tv_next is both stored in a field and given a click listener, so it is recorded on the
    // unbinder as well as assigned to target.next.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'next' and method 'click'");
    target.next = finder.castView(view, R.id.tv_next, "field 'next'");
    unbinder.nextView = view;
    // The debouncing listener swallows rapid repeated taps so click is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_show_video and iv_back have no field on the target, so the unbinder is their only holder
    // for later listener removal.
    view = finder.findRequiredView(source, R.id.tv_show_video, "method 'click'");
    unbinder.showVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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

  /**
   * Separate factory method so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PublishCrowdfundingForGoodsAndMoneyActivity> implements Unbinder {
    private T target;

    View nextView;

    View showVideoButtonView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after the first call, so a second call throws instead of repeating the
     * cleanup.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleHead = null;
      target.rlMoney = null;
      target.showMoney = null;
      target.showVideo = null;
      target.videoRl = null;
      target.video = null;
      target.takePhoto = null;
      target.crowTitle = null;
      target.crowMoney = null;
      target.title = null;
      target.descrption = null;
      target.next = null;
      // Clearing the listeners drops the anonymous listeners, which capture target, so the views
      // no longer keep the activity reachable.
      nextView.setOnClickListener(null);
      showVideoButtonView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
