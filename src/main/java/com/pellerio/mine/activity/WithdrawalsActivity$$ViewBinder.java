/*
 * Binds the withdrawal screen's views and click handlers onto a WithdrawalsActivity, and returns
 * an unbinder that undoes it. bind looks up each required view by id, casts it into the matching
 * field of the activity, and for the three clickable ids installs a debouncing listener that
 * forwards to the activity's single click method. The clickable views are also kept in the
 * unbinder, because the unbinder removes their listeners later. The unbinder can be used once:
 * after unbind the target reference is cleared, and a second call throws.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class WithdrawalsActivity$$ViewBinder<T extends WithdrawalsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_wchar, "field 'wchar'");
    target.wchar = (ImageView) finder.castView(view, R.id.iv_wchar, "field 'wchar'");
    view = finder.findRequiredView(source, R.id.tv_wchar_tit, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_wchar_tit, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'arrow'");
    target.arrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.tv_wchar_number, "field 'number'");
    target.number = (TextView) finder.castView(view, R.id.tv_wchar_number, "field 'number'");
    // The withdraw button is both a field and a click target, so one lookup serves both the cast
    // and the listener.
    view = finder.findRequiredView(source, R.id.tv_withdrawals, "field 'withdrawals' and method 'click'");
    target.withdrawals = (TextView) finder.castView(view, R.id.tv_withdrawals, "field 'withdrawals'");
    viewBinding.withdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'allMoney'");
    target.allMoney = (TextView) finder.castView(view, R.id.tv_all_money, "field 'allMoney'");
    // The WeChat row and the back icon are click-only: no activity field receives them, and only
    // the unbinder keeps them.
    view = finder.findRequiredView(source, R.id.rl_wchar, "method 'click'");
    viewBinding.rlWcharView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBinding.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Overridable factory so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WithdrawalsActivity> implements Unbinder {
    private T target;

    View withdrawalsView;
    View rlWcharView;
    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran; the guard turns a repeated call into an explicit
      // error instead of a null dereference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set and detaches the three listeners, so the views no longer
     * call back into the activity.
     */
    protected void unbind(T target) {
      target.wchar = null;
      target.title = null;
      target.arrow = null;
      target.number = null;
      withdrawalsView.setOnClickListener(null);
      target.withdrawals = null;
      target.allMoney = null;
      rlWcharView.setOnClickListener(null);
      ivBackView.setOnClickListener(null);
    }
  }
}
