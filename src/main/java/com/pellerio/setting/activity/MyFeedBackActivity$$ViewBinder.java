/*
 * Binds a MyFeedBackActivity to its layout. bind stores the swipe-refresh layout, the input panel
 * view and the RecyclerView on the activity, and attaches a debounced click listener to the back
 * view that calls onClick. The returned InnerUnbinder holds that back view so unbind can remove
 * the listener and null the three fields, and it rejects a second unbind.
 */
package com.pellerio.setting.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class MyFeedBackActivity$$ViewBinder<T extends MyFeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emojiKeyboard, "field 'inputBottom'");
    // Stored as a plain View without castView because the field's type is View; the activity finds
    // the send button and input box inside it.
    target.inputBottom = view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'feed'");
    target.feed = finder.castView(view, R.id.recycleView, "field 'feed'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept so unbind can detach this listener later.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyFeedBackActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on backView having been set in bind; it is the only listener to remove, since the
     * other three bindings are fields only.
     */
    protected void unbind(T target) {
      target.swipeRefreshLayout = null;
      target.inputBottom = null;
      target.feed = null;
      backView.setOnClickListener(null);
    }
  }
}
