/*
 * Looks up three required views by id in the source, casts each into the matching activity field,
 * and returns an unbinder that later sets those fields back to null. The unbinder forgets its
 * target after the first unbind, so a second call throws.
 */
package com.pellerio.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made through createUnbinder, so a subclass can return its own InnerUnbinder
    // that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a lookup or cast failure reports which field
    // could not be bound.
    view = finder.findRequiredView(source, R.id.bottomNavigation, "field 'bottomNavigation'");
    target.bottomNavigation = finder.castView(view, R.id.bottomNavigation, "field 'bottomNavigation'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_all, "field 'mRlAll'");
    target.mRlAll = finder.castView(view, R.id.rl_all, "field 'mRlAll'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.bottomNavigation = null;
      target.viewPager = null;
      target.mRlAll = null;
    }
  }
}
