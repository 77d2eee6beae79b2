/*
 * Binds the fragment's recommend-click layout to mRlRecommendClick and returns an unbinder that
 * clears it again. The view must exist in the source, or binding fails.
 */
package com.pellerio.view.gift;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class EachChooseGiftFragment$$ViewBinder<T extends EachChooseGiftFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.rl_recommend_click, "field 'mRlRecommendClick'");
    target.mRlRecommendClick = finder.castView(view, R.id.rl_recommend_click, "field 'mRlRecommendClick'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EachChooseGiftFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRlRecommendClick = null;
    }
  }
}
