/*
 * Binds the profile screen's views and click handlers onto a ModifyDataActivity and returns an
 * unbinder that can undo the binding. bind looks up each view by id and casts it into the
 * activity's fields. For the three clickable views it stores the view in the unbinder and attaches
 * a debouncing listener that calls back into the activity. The unbinder later uses those stored
 * views to clear the listeners and null the fields.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

public class ModifyDataActivity$$ViewBinder<T extends ModifyDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent; the quoted description names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.ll_modify, "field 'llModify'");
    target.llModify = finder.castView(view, R.id.ll_modify, "field 'llModify'");
    view = finder.findRequiredView(source, R.id.civ_modify_avatar, "field 'civModifyAvatar' and method 'onClick'");
    target.civModifyAvatar = finder.castView(view, R.id.civ_modify_avatar, "field 'civModifyAvatar'");
    // Kept on the unbinder so unbind can clear this listener without looking the view up again.
    unbinder.civModifyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    unbinder.ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The camera icon is routed to the no-argument onClick, not onClick(View).
        target.onClick();
      }
    });
    // iv_back has no field on the activity, only a click handler, so only the listener is bound.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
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

  protected static class InnerUnbinder<T extends ModifyDataActivity> implements Unbinder {
    private T target;

    View civModifyAvatarView;

    View ivCameraView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing each listener drops the anonymous classes' reference to target, and the bound
     * fields are nulled as well.
     */
    protected void unbind(T target) {
      target.llModify = null;
      civModifyAvatarView.setOnClickListener(null);
      target.civModifyAvatar = null;
      ivCameraView.setOnClickListener(null);
      target.ivCamera = null;
      ivBackView.setOnClickListener(null);
    }
  }
}
