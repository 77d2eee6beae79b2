/*
 * Wires a MyIncomeActivity to its layout: bind looks up each required view by id from the source,
 * stores the text views in the activity's fields and attaches debouncing click listeners that all
 * forward to the activity's single onClick. Each clickable view is also kept on the InnerUnbinder
 * that bind returns, so unbind can later detach every listener and null the activity's view
 * fields. unbind must come after bind and may run only once.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class MyIncomeActivity$$ViewBinder<T extends com.pellerio.mine.activity.MyIncomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_diamonds_num, "field 'tvDiamondsNum'");
    target.tvDiamondsNum = finder.castView(view, R.id.tv_diamonds_num, "field 'tvDiamondsNum'");
    view = finder.findRequiredView(source, R.id.tv_rmb_num, "field 'tvRmbNum'");
    target.tvRmbNum = finder.castView(view, R.id.tv_rmb_num, "field 'tvRmbNum'");
    // This view is both a field and a click target, so it is cast into the field and also recorded
    // on the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.tv_gift_apply, "field 'tvGiftApply' and method 'onClick'");
    target.tvGiftApply = finder.castView(view, R.id.tv_gift_apply, "field 'tvGiftApply'");
    unbinder.view2131558693 = view;
    // DebouncingOnClickListener passes a click on to doClick, which forwards the view to onClick,
    // where the sources are told apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    unbinder.view2131558694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_one, "field 'changeOne'");
    target.changeOne = finder.castView(view, R.id.tv_change_one, "field 'changeOne'");
    view = finder.findRequiredView(source, R.id.tv_change_two, "field 'changeTwo'");
    target.changeTwo = finder.castView(view, R.id.tv_change_two, "field 'changeTwo'");
    view = finder.findRequiredView(source, R.id.tv_change_three, "field 'changeThree'");
    target.changeThree = finder.castView(view, R.id.tv_change_three, "field 'changeThree'");
    // Views bound only for clicks get no field on the activity and are held solely on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.ll_diamonds, "method 'onClick'");
    unbinder.view2131558683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rmb, "method 'onClick'");
    unbinder.view2131558686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_record, "method 'onClick'");
    unbinder.view2131558689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_rule, "method 'onClick'");
    unbinder.view2131558695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.view2131558539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.pellerio.mine.activity.MyIncomeActivity> implements Unbinder {
    private T target;

    /**
     * Each view field here holds a clicked view so unbind can clear its listener.
     */
    View view2131558693;

    View view2131558694;

    View view2131558683;

    View view2131558686;

    View view2131558689;

    View view2131558695;

    View view2131558539;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second call throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every listener set in bind and nulls each field bind assigned, leaving the activity
     * without references to the views.
     */
    protected void unbind(T target) {
      target.tvMoney = null;
      target.tvDiamondsNum = null;
      target.tvRmbNum = null;
      view2131558693.setOnClickListener(null);
      target.tvGiftApply = null;
      view2131558694.setOnClickListener(null);
      target.tvRule = null;
      target.changeOne = null;
      target.changeTwo = null;
      target.changeThree = null;
      view2131558683.setOnClickListener(null);
      view2131558686.setOnClickListener(null);
      view2131558689.setOnClickListener(null);
      view2131558695.setOnClickListener(null);
      view2131558539.setOnClickListener(null);
    }
  }
}
