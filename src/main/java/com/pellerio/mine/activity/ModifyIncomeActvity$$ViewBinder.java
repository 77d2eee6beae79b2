/*
 * Generated Butter Knife binder for the income or marital-status screen. bind finds each required
 * view by id and casts it into the activity's fields. It routes clicks on the confirm and back
 * views to the single onClick method through debouncing listeners, passing the clicked view so
 * onClick can switch on its id. The returned InnerUnbinder remembers those two views so unbind can
 * remove their listeners and null the fields; calling unbind twice throws.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.view.PickerView;

public class ModifyIncomeActvity$$ViewBinder<T extends ModifyIncomeActvity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_income_show, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income_show, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncomeTitle'");
    target.tvIncomeTitle = finder.castView(view, R.id.tv_income, "field 'tvIncomeTitle'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.tv_sure, "field 'sure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onClick tells confirm from back by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_one, "field 'one'");
    target.one = finder.castView(view, R.id.rl_one, "field 'one'");
    view = finder.findRequiredView(source, R.id.pv_first, "field 'pvFirst'");
    target.pvFirst = finder.castView(view, R.id.pv_first, "field 'pvFirst'");
    view = finder.findRequiredView(source, R.id.ll_wai, "field 'waiLL'");
    target.waiLL = finder.castView(view, R.id.ll_wai, "field 'waiLL'");
    // Back has no field, so the view is kept on the unbinder alone for later listener removal.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyIncomeActvity> implements Unbinder {
    private T target;

    View sureView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks the bindings as released for the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.tvIncome = null;
      target.tvIncomeTitle = null;
      target.title = null;
      // Listeners are detached through the saved views because the target fields are being nulled.
      sureView.setOnClickListener(null);
      target.sure = null;
      target.one = null;
      target.pvFirst = null;
      target.waiLL = null;
      backView.setOnClickListener(null);
    }
  }
}
