/*
 * Generated Butter Knife binder for the height-and-weight screen. bind looks up each required view
 * in the source by id, casts it and stores it in the activity's package-visible fields. It also
 * hooks the confirm and back views to clickSure and clickBack through debouncing listeners. It
 * returns an InnerUnbinder that keeps the two clicked views, so unbind can later detach their
 * listeners and null the bound fields. bind must run after the layout is set, because
 * findRequiredView fails on an id the layout lacks.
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

public class ModifyHeightActvity$$ViewBinder<T extends ModifyHeightActvity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised if the view is missing or of the
    // wrong type.
    view = finder.findRequiredView(source, R.id.tv_height_show, "field 'height'");
    target.height = finder.castView(view, R.id.tv_height_show, "field 'height'");
    view = finder.findRequiredView(source, R.id.tv_weight_show, "field 'weight'");
    target.weight = finder.castView(view, R.id.tv_weight_show, "field 'weight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'sure' and method 'clickSure'");
    target.sure = finder.castView(view, R.id.tv_sure, "field 'sure'");
    // Kept on the unbinder because the target's field is nulled on unbind, yet the listener still
    // has to be removed from this view.
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSure();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_one, "field 'one'");
    target.one = finder.castView(view, R.id.rl_one, "field 'one'");
    view = finder.findRequiredView(source, R.id.pv_first, "field 'pvFirst'");
    target.pvFirst = finder.castView(view, R.id.pv_first, "field 'pvFirst'");
    view = finder.findRequiredView(source, R.id.vi_two, "field 'lineTwo'");
    // Declared as a plain View, so no cast is needed.
    target.lineTwo = view;
    view = finder.findRequiredView(source, R.id.rl_two, "field 'two'");
    target.two = finder.castView(view, R.id.rl_two, "field 'two'");
    view = finder.findRequiredView(source, R.id.pv_two, "field 'pvTwo'");
    target.pvTwo = finder.castView(view, R.id.pv_two, "field 'pvTwo'");
    view = finder.findRequiredView(source, R.id.ll_wai, "field 'waiLL'");
    target.waiLL = finder.castView(view, R.id.ll_wai, "field 'waiLL'");
    // Bound for its click only and held by no field, so the unbinder's reference is how unbind
    // reaches it again.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyHeightActvity> implements Unbinder {
    private T target;

    View sureView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than working on the already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.height = null;
      target.weight = null;
      target.title = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.one = null;
      target.pvFirst = null;
      target.lineTwo = null;
      target.two = null;
      target.pvTwo = null;
      target.waiLL = null;
      backView.setOnClickListener(null);
    }
  }
}
