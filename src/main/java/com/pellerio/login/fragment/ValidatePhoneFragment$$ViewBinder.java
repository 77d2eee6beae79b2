/*
 * Wires the views of ValidatePhoneFragment's inflated layout into its fields and sends clicks on
 * the back, OK and resend views to onPreview, onClick and resend. bind looks up each required view
 * by id and casts it into the target field. For the three clickable views it also keeps the view
 * in an InnerUnbinder so the listener can be removed later. The returned unbinder is the only
 * handle for undoing this: unbind nulls the fields and detaches the listeners, and a second call
 * throws.
 */
package com.pellerio.login.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ValidatePhoneFragment$$ViewBinder<T extends com.pellerio.login.fragment.ValidatePhoneFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error Butter Knife raises when this
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onPreview'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    unbinder.btnBackView = view;
    // DebouncingOnClickListener forwards to doClick but drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPreview();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    unbinder.btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The text and edit views get no listener, so they are not kept in the unbinder and unbind
    // only nulls their fields.
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum'");
    target.mTvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'mTvPhoneNum'");
    view = finder.findRequiredView(source, R.id.edit_validate, "field 'mEditValidate'");
    target.mEditValidate = finder.castView(view, R.id.edit_validate, "field 'mEditValidate'");
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'mTvResend' and method 'resend'");
    target.mTvResend = finder.castView(view, R.id.tv_resend, "field 'mTvResend'");
    unbinder.tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resend();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that got a click listener, because unbind needs the views
   * themselves to clear those listeners.
   */
  protected static class InnerUnbinder<T extends com.pellerio.login.fragment.ValidatePhoneFragment> implements Unbinder {
    private T target;

    View btnBackView;

    View btnOkView;

    View tvResendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so it doubles as the already-cleared flag.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having stored all three clickable views; a subclass may override this to
     * clear extra bindings.
     */
    protected void unbind(T target) {
      btnBackView.setOnClickListener(null);
      target.mBtnBack = null;
      btnOkView.setOnClickListener(null);
      target.mBtnOk = null;
      target.mTvPhoneNum = null;
      target.mEditValidate = null;
      tvResendView.setOnClickListener(null);
      target.mTvResend = null;
    }
  }
}
