/*
 * Fills and clears the four view fields of MaleMallFrag that carry binding annotations. bind looks
 * up each id in the source view, casts it into the target's field, and returns an unbinder that
 * holds the target. Calling unbind nulls those fields so the fragment drops its view references.
 */
package com.pellerio.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.view.stickylistheaders.StickyListHeadersListView;

public class MaleMallFrag$$ViewBinder<T extends MaleMallFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these four ids stops binding.
    view = finder.findRequiredView(source, R.id.mall_list, "field 'mall_list'");
    target.mall_list = finder.castView(view, R.id.mall_list, "field 'mall_list'");
    view = finder.findRequiredView(source, R.id.diamonds_hold, "field 'diamonds_hold'");
    target.diamonds_hold = finder.castView(view, R.id.diamonds_hold, "field 'diamonds_hold'");
    view = finder.findRequiredView(source, R.id.flowers_hold, "field 'flowers_hold'");
    target.flowers_hold = finder.castView(view, R.id.flowers_hold, "field 'flowers_hold'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
    return unbinder;
  }

  /**
   * bind gets its unbinder through this method, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MaleMallFrag> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so a second unbind call reaches this exception
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mall_list = null;
      target.diamonds_hold = null;
      target.flowers_hold = null;
      target.main = null;
    }
  }
}
