/*
 * Binds the name-verification screen's views to the activity's fields and forwards their clicks,
 * in the way Butter Knife's generated binders do. bind looks up each required view by id in
 * source, casts it into the matching target field, and attaches a debouncing listener that
 * forwards to target.click(View) or target.onClick(). Every view that gets a listener is also kept
 * in an InnerUnbinder. The unbinder's unbind nulls the target's fields and removes those
 * listeners, and it may run only once.
 */
package com.pellerio.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.view.MinSizeVideoView;

/**
 * Each lookup passes a description string, which Butter Knife puts in the exception it throws when
 * a required id is missing from the layout or has the wrong type.
 */
public class NameAuthenticationActivity$$ViewBinder<T extends NameAuthenticationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each listener-bearing view can be recorded in it as it
    // is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = (View) finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = (EditText) finder.castView(view, R.id.et_number, "field 'etNumber'");
    // Four views share the activity's single click(View) method, which tells them apart by view
    // id.
    view = (View) finder.findRequiredView(source, R.id.iv_identify1, "field 'ivIdentify1' and method 'click'");
    target.ivIdentify1 = (ImageView) finder.castView(view, R.id.iv_identify1, "field 'ivIdentify1'");
    // The view is kept here as well as in the target field so that unbind can clear its listener
    // without reading the activity's fields.
    unbinder.identify1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_identify2, "field 'ivIdentify2' and method 'click'");
    target.ivIdentify2 = (ImageView) finder.castView(view, R.id.iv_identify2, "field 'ivIdentify2'");
    unbinder.identify2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'click'");
    target.ivVideo = (ImageView) finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    unbinder.ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ivTakeVideo and rlVideo get no listener, so the unbinder does not need to keep them.
    view = (View) finder.findRequiredView(source, R.id.iv_take_video, "field 'ivTakeVideo'");
    target.ivTakeVideo = (MinSizeVideoView) finder.castView(view, R.id.iv_take_video, "field 'ivTakeVideo'");
    view = (View) finder.findRequiredView(source, R.id.tv_authentication, "field 'tvAuthentication' and method 'click'");
    target.tvAuthentication = (TextView) finder.castView(view, R.id.tv_authentication, "field 'tvAuthentication'");
    unbinder.authenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.rlVideo = (RelativeLayout) finder.castView(view, R.id.rl_video, "field 'rlVideo'");
    // The back view has no target field; only its listener is bound, and the unbinder holds the
    // sole reference to it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subclass with more views to
   * release.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NameAuthenticationActivity> implements Unbinder {
    /**
     * A null target means the bindings are already cleared.
     */
    private T target;

    View identify1View;

    View identify2View;

    View ivVideoView;

    View authenticationView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws rather than touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and detaches each listener set in bind; backView has only a listener
     * to clear.
     */
    protected void unbind(T target) {
      target.etName = null;
      target.etNumber = null;
      identify1View.setOnClickListener(null);
      target.ivIdentify1 = null;
      identify2View.setOnClickListener(null);
      target.ivIdentify2 = null;
      ivVideoView.setOnClickListener(null);
      target.ivVideo = null;
      target.ivTakeVideo = null;
      authenticationView.setOnClickListener(null);
      target.tvAuthentication = null;
      target.rlVideo = null;
      backView.setOnClickListener(null);
    }
  }
}
