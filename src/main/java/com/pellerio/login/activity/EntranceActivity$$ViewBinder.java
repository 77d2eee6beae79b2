/*
 * Implements ButterKnife's ViewBinder for EntranceActivity. bind looks up the logo view in source,
 * casts it and stores it in target.logo_360, then returns an unbinder that later clears that
 * field. Unbinding works only once, because target is set to null afterwards and a second call
 * throws.
 */
package com.pellerio.login.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class EntranceActivity$$ViewBinder<T extends EntranceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.logo_360, "field 'logo_360'");
    target.logo_360 = finder.castView(view, R.id.logo_360, "field 'logo_360'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EntranceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.logo_360 = null;
    }
  }
}
