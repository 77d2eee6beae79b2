/*
 * Fills the gift row holder's five view fields from its layout and clears them again on unbind.
 */
package com.pellerio.homepage.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ViewHodelHomeGiftDetial$$ViewBinder<T extends ViewHodelHomeGiftDetial> implements ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails the bind when the view is absent, then
   * cast to the field's type. The bottom line stays a plain View and needs no cast.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHodelHomeGiftDetial$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar'");
    target.mCivAvatar = finder.castView(view, R.id.civ_avatar, "field 'mCivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose'");
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    view = finder.findRequiredView(source, R.id.tv_from_user, "field 'mTvFromUser'");
    target.mTvFromUser = finder.castView(view, R.id.tv_from_user, "field 'mTvFromUser'");
    view = finder.findRequiredView(source, R.id.vi_line_bottom, "field 'mViLineBottom'");
    target.mViLineBottom = view;
    return unbinder;
  }

  /**
   * Kept as its own method so a subclass binder can supply a different unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ViewHodelHomeGiftDetial> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding works once: the target is dropped afterwards, so a second call throws instead of
     * touching cleared fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field so the holder no longer keeps its views.
     */
    protected void unbind(T target) {
      target.mCivAvatar = null;
      target.mTvName = null;
      target.mTvClose = null;
      target.mTvFromUser = null;
      target.mViLineBottom = null;
    }
  }
}
