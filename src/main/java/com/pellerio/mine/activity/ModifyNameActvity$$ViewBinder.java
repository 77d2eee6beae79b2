/*
 * Wires the views of ModifyNameActvity's layout to its fields and click handlers, and returns an
 * unbinder that undoes that wiring. bind looks up each required view in source and casts it into
 * the matching field on target. It attaches debounced click listeners that call clickSure for the
 * confirm view and onClick for the back view. The unbinder keeps its own references to those two
 * clickable views so unbind can detach their listeners, and a second call to unbind throws.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.view.FlowLayout;

public class ModifyNameActvity$$ViewBinder<T extends ModifyNameActvity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method in the error raised when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.et_input_modify, "field 'input'");
    target.input = finder.castView(view, R.id.et_input_modify, "field 'input'");
    view = finder.findRequiredView(source, R.id.fl_hobby, "field 'hobby'");
    target.hobby = finder.castView(view, R.id.fl_hobby, "field 'hobby'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'sure' and method 'clickSure'");
    target.sure = finder.castView(view, R.id.tv_sure, "field 'sure'");
    // Kept on the unbinder so unbind can detach this listener without going through target's
    // fields.
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSure();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The back view has no field on target, so this reference is the only way unbind can reach it.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyNameActvity> implements Unbinder {
    private T target;

    View sureView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: null means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Override point for subclasses, reached only through unbind(), which has already checked
     * target.
     */
    protected void unbind(T target) {
      target.input = null;
      target.hobby = null;
      target.title = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      backView.setOnClickListener(null);
    }
  }
}
