/*
 * Binds CrowdfundingDetailActivity's annotated view fields and its click method to views found by
 * id, and returns an unbinder that undoes the binding later. bind looks up each required view
 * through the Finder and casts it into the matching field of the target. For the five clickable
 * ids it installs a debouncing listener that forwards to target.click. The clickable views are
 * kept on the unbinder so their listeners can be removed. unbind may run only once: it clears the
 * stored target, so a second call throws.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class CrowdfundingDetailActivity$$ViewBinder<T extends CrowdfundingDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted description
    // names the field in that error; every binding below follows this look-up-then-cast pattern.
    view = finder.findRequiredView(source, R.id.lv_crowdfunding_detail_list, "field 'crowList'");
    target.crowList = finder.castView(view, R.id.lv_crowdfunding_detail_list, "field 'crowList'");
    view = finder.findRequiredView(source, com.veldalin.keyboard.R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, com.veldalin.keyboard.R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'comment' and method 'click'");
    target.comment = finder.castView(view, R.id.tv_comment, "field 'comment'");
    // Kept on the unbinder so unbind can detach this listener; the activity field itself is only
    // set to null there.
    unbinder.commentView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_support_line, "field 'supportLine'");
    target.supportLine = finder.castView(view, R.id.iv_support_line, "field 'supportLine'");
    view = finder.findRequiredView(source, R.id.tv_support, "field 'supportGirl' and method 'click'");
    target.supportGirl = finder.castView(view, R.id.tv_support, "field 'supportGirl'");
    unbinder.supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_line, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share_line, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'click'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_more and iv_back have no field in the activity, only the click method, so the unbinder
    // holds the only reference to them.
    view = finder.findRequiredView(source, R.id.tv_more, "method 'click'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook for subclasses to supply their own InnerUnbinder; bind always obtains its unbinder
   * through this method.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that received a listener, so unbind can detach them without
   * looking them up again.
   */
  protected static class InnerUnbinder<T extends CrowdfundingDetailActivity> implements Unbinder {
    private T target;

    View commentView;

    View supportView;

    View shareView;

    View moreView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is cleared after the first unbind, so a repeated call throws instead of touching
     * views that are gone.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes all five click listeners; a subclass can override this
     * per target.
     */
    protected void unbind(T target) {
      target.crowList = null;
      target.bottom = null;
      commentView.setOnClickListener(null);
      target.comment = null;
      target.supportLine = null;
      supportView.setOnClickListener(null);
      target.supportGirl = null;
      target.iv_share = null;
      shareView.setOnClickListener(null);
      target.tv_share = null;
      moreView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
