/*
 * Connects the birthday-editing screen's fields to views found in its layout, wires two tap
 * handlers, and returns an object that undoes both. bind fetches each required view by id, casts
 * it to the field's type and stores it on the target. The confirm and back views also get
 * debounced click listeners that call clickSure and clickBack. Those two views are kept on the
 * returned InnerUnbinder so that its unbind can detach their listeners while nulling the fields.
 * Only one unbind is allowed per bind.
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

public class ModifyBirthdayActvity$$ViewBinder<T extends ModifyBirthdayActvity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws at bind time with the quoted description if the layout lacks this
    // id, so every id looked up below must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_age_show, "field 'age'");
    target.age = finder.castView(view, R.id.tv_age_show, "field 'age'");
    view = finder.findRequiredView(source, R.id.tv_constellation_show, "field 'constellation'");
    target.constellation = finder.castView(view, R.id.tv_constellation_show, "field 'constellation'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'sure' and method 'clickSure'");
    target.sure = finder.castView(view, R.id.tv_sure, "field 'sure'");
    // The unbinder keeps its own reference so that removing the listener does not depend on the
    // target's field, which unbind clears.
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSure();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_one, "field 'one'");
    target.one = finder.castView(view, R.id.rl_one, "field 'one'");
    view = finder.findRequiredView(source, R.id.pv_first, "field 'pvFirst'");
    target.pvFirst = finder.castView(view, R.id.pv_first, "field 'pvFirst'");
    view = finder.findRequiredView(source, R.id.vi_two, "field 'lineTwo'");
    // The divider lines are declared as plain View, so they are stored without a cast.
    target.lineTwo = view;
    view = finder.findRequiredView(source, R.id.rl_two, "field 'two'");
    target.two = finder.castView(view, R.id.rl_two, "field 'two'");
    view = finder.findRequiredView(source, R.id.pv_two, "field 'pvTwo'");
    target.pvTwo = finder.castView(view, R.id.pv_two, "field 'pvTwo'");
    view = finder.findRequiredView(source, R.id.vi_third, "field 'lineThird'");
    target.lineThird = view;
    view = finder.findRequiredView(source, R.id.rl_third, "field 'third'");
    target.third = finder.castView(view, R.id.rl_third, "field 'third'");
    view = finder.findRequiredView(source, R.id.pv_third, "field 'pvThird'");
    target.pvThird = finder.castView(view, R.id.pv_third, "field 'pvThird'");
    view = finder.findRequiredView(source, R.id.ll_wai, "field 'waiLL'");
    target.waiLL = finder.castView(view, R.id.ll_wai, "field 'waiLL'");
    // The back arrow is bound only for its click and has no field on the target, so backView is
    // the only reference that lets unbind reach it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable hook for supplying a different unbinder; the default just wraps the
   * target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyBirthdayActvity> implements Unbinder {
    private T target;

    View sureView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared after the first call, so a second unbind throws instead of running again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field set in bind and detaches both click listeners, so the activity no longer
     * holds these views or callbacks.
     */
    protected void unbind(T target) {
      target.age = null;
      target.constellation = null;
      target.title = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.one = null;
      target.pvFirst = null;
      target.lineTwo = null;
      target.two = null;
      target.pvTwo = null;
      target.lineThird = null;
      target.third = null;
      target.pvThird = null;
      target.waiLL = null;
      backView.setOnClickListener(null);
    }
  }
}
