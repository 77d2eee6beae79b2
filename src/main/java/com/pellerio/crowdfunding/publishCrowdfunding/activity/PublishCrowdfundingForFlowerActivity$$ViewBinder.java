/*
 * Connects the activity's views to its fields and click handlers. bind finds each required view in
 * source, casts it into the target's field and attaches debouncing listeners that forward to click
 * or onClick. It returns an unbinder that keeps the three clickable views so their listeners can
 * be detached later; unbind works once and a second call throws.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class PublishCrowdfundingForFlowerActivity$$ViewBinder<T extends PublishCrowdfundingForFlowerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ev_title, "field 'title'");
    target.title = finder.castView(view, R.id.ev_title, "field 'title'");
    // tv_next is both a field and a click source, so the one view is cast into next and also given
    // a listener.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'next' and method 'click'");
    target.next = finder.castView(view, R.id.tv_next, "field 'next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridViewImage'");
    target.gridViewImage = finder.castView(view, R.id.gridView, "field 'gridViewImage'");
    // tv_show_img has no field on the target; the unbinder's reference is the only way to clear
    // its listener later.
    view = finder.findRequiredView(source, R.id.tv_show_img, "method 'click'");
    unbinder.showImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back view calls the no-argument onClick, so the clicked view is dropped.
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PublishCrowdfundingForFlowerActivity> implements Unbinder {
    private T target;

    View nextView;

    View showImgView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it becomes null after the first unbind, so a repeat call
      // throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * title and gridViewImage are only nulled because no listener was set on them; the three
     * stored views also have their listeners removed.
     */
    protected void unbind(T target) {
      target.title = null;
      nextView.setOnClickListener(null);
      target.next = null;
      target.gridViewImage = null;
      showImgView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
