/*
 * Connects a ChooseTimeForPublishCrowdfungdingActivity to its layout. bind looks up each required
 * view by id and stores it in the activity's fields. It attaches debounced click listeners that
 * call clickViewNum for the three day tiles and onClick for the next and back views. The clickable
 * views are also kept in an InnerUnbinder, so that unbind can later detach those listeners and
 * clear the fields, once per bind.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ChooseTimeForPublishCrowdfungdingActivity$$ViewBinder<T extends ChooseTimeForPublishCrowdfungdingActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description when the id is not
   * found under source, so the activity's content view must already be set. The returned unbinder
   * holds everything needed to undo this binding.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'money'");
    target.money = finder.castView(view, R.id.et_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.tv_crow_title, "field 'crowTitle'");
    target.crowTitle = finder.castView(view, R.id.tv_crow_title, "field 'crowTitle'");
    view = finder.findRequiredView(source, R.id.tv_crow_money, "field 'crowMoney'");
    target.crowMoney = finder.castView(view, R.id.tv_crow_money, "field 'crowMoney'");
    view = finder.findRequiredView(source, R.id.tv_one_time, "field 'oneTime'");
    target.oneTime = finder.castView(view, R.id.tv_one_time, "field 'oneTime'");
    view = finder.findRequiredView(source, R.id.tv_one_day, "field 'oneDay' and method 'clickViewNum'");
    target.oneDay = finder.castView(view, R.id.tv_one_day, "field 'oneDay'");
    // The view is kept on the unbinder as well as in the field, because unbind needs it to remove
    // the listener after it has nulled the field.
    unbinder.oneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickViewNum(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two_time, "field 'twoTime'");
    target.twoTime = finder.castView(view, R.id.tv_two_time, "field 'twoTime'");
    view = finder.findRequiredView(source, R.id.tv_two_day, "field 'twoDay' and method 'clickViewNum'");
    target.twoDay = finder.castView(view, R.id.tv_two_day, "field 'twoDay'");
    unbinder.twoDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickViewNum(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_three_time, "field 'threeTime'");
    target.threeTime = finder.castView(view, R.id.tv_three_time, "field 'threeTime'");
    view = finder.findRequiredView(source, R.id.tv_three_day, "field 'threeDay' and method 'clickViewNum'");
    target.threeDay = finder.castView(view, R.id.tv_three_day, "field 'threeDay'");
    unbinder.threeDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickViewNum(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.tv_next, "field 'next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The back view has no field on the activity, only a click handler, so the unbinder's backView
    // is the only reference to it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until the first unbind, plus the five views that carry listeners. A null
   * target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends ChooseTimeForPublishCrowdfungdingActivity> implements Unbinder {
    private T target;

    View oneDayView;

    View twoDayView;

    View threeDayView;

    View nextView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws IllegalStateException, because target is already null after the first
     * call. The protected unbind(T) does the actual clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field on the target and removes each stored listener, so the views no
     * longer call back into the activity. The back view is only detached, since it has no field.
     */
    protected void unbind(T target) {
      target.rlMoney = null;
      target.money = null;
      target.crowTitle = null;
      target.crowMoney = null;
      target.oneTime = null;
      oneDayView.setOnClickListener(null);
      target.oneDay = null;
      target.twoTime = null;
      twoDayView.setOnClickListener(null);
      target.twoDay = null;
      target.threeTime = null;
      threeDayView.setOnClickListener(null);
      target.threeDay = null;
      nextView.setOnClickListener(null);
      target.next = null;
      backView.setOnClickListener(null);
    }
  }
}
