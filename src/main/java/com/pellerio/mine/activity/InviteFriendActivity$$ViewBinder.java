/*
 * Binds InviteFriendActivity's views: bind stores the tv_num view in the target's tvNum field and
 * attaches click listeners to four share rows, which call target.click, and to iv_back, which
 * calls target.onClick. Each view that gets a listener is also kept on an InnerUnbinder, so that
 * unbind can later detach the listeners and clear tvNum. unbind works only once, because the
 * unbinder drops its target after the first call.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so
    // every view used below is non-null.
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.ll_share_wchar, "method 'click'");
    // The activity has no field for this row, so the unbinder keeps the view in order to remove
    // its listener later.
    unbinder.llShareWcharView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap starts one share instead
    // of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_qq, "method 'click'");
    unbinder.llShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_sina, "method 'click'");
    unbinder.llShareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_friend, "method 'click'");
    unbinder.llShareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back arrow is routed to onClick rather than click, so it never reaches the share switch.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept protected so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
  protected static class InnerUnbinder<T extends InviteFriendActivity> implements Unbinder {
    private T target;

    View llShareWcharView;

    View llShareQqView;

    View llShareSinaView;

    View llShareFriendView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target written below marks the bindings as already cleared, so a second unbind
      // fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the field and the listeners means neither the activity nor the views hold
      // references to each other after unbinding.
      target.tvNum = null;

      llShareWcharView.setOnClickListener(null);
      llShareQqView.setOnClickListener(null);
      llShareSinaView.setOnClickListener(null);
      llShareFriendView.setOnClickListener(null);
      ivBackView.setOnClickListener(null);
    }
  }
}
