/*
 * Binds BrannerFragment's two annotated views from an inflated layout and returns an unbinder that
 * later clears them. bind looks up each view by id, casts it to the field's type and assigns it
 * directly into the fragment's package-private fields. The returned InnerUnbinder holds the
 * fragment until unbind is called once.
 */
package com.pellerio.trend.browseTrend.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.tool.RoundImageView;

public class BrannerFragment$$ViewBinder<T extends BrannerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so the layout ids and the fields must match.
    view = finder.findRequiredView(source, R.id.rl_recommend_click, "field 'mRlRecommendClick'");
    target.mRlRecommendClick = finder.castView(view, R.id.rl_recommend_click, "field 'mRlRecommendClick'");
    view = finder.findRequiredView(source, R.id.iv_head_image, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.iv_head_image, "field 'headImage'");
    return viewBinding;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BrannerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of doing nothing, because target is nulled after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRlRecommendClick = null;
      target.headImage = null;
    }
  }
}
