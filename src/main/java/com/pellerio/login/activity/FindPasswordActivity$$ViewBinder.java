/*
 * Implements ButterKnife's ViewBinder for FindPasswordActivity. bind assigns six view fields and
 * attaches debounced click listeners to the verify, login and close buttons, each forwarding to
 * target.onClick. The returned InnerUnbinder keeps those three clickable views, so unbind can
 * detach their listeners as well as null the fields. Unbinding is allowed once.
 */
package com.pellerio.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.login.view.PasswordEditText;
import com.pellerio.login.view.TelEditText;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted description if the id is missing from source. castView
    // likewise reports a view of the wrong type.
    view = finder.findRequiredView(source, R.id.edit_cell, "field 'mEditCell'");
    target.mEditCell = finder.castView(view, R.id.edit_cell, "field 'mEditCell'");
    view = finder.findRequiredView(source, R.id.edit_verify_code, "field 'mEditVerifyCode'");
    target.mEditVerifyCode = finder.castView(view, R.id.edit_verify_code, "field 'mEditVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify' and method 'onClick'");
    target.mTvVerify = finder.castView(view, R.id.tv_verify, "field 'mTvVerify'");
    // The unbinder keeps its own reference to the clickable view so it can remove the listener
    // without going through target's fields.
    unbinder.view2131559117 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    unbinder.view2131559112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = finder.castView(view, R.id.img_close, "field 'mImgClose'");
    unbinder.view2131559114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FindPasswordActivity> implements Unbinder {
    private T target;

    View view2131559117;

    View view2131559112;

    View view2131559114;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the unbound flag: it is nulled after the first unbind, so any later call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the retained views and all six bound fields are set to null, so
     * the activity holds no view references.
     */
    protected void unbind(T target) {
      target.mEditCell = null;
      target.mEditVerifyCode = null;
      view2131559117.setOnClickListener(null);
      target.mTvVerify = null;
      target.mEditPassword = null;
      view2131559112.setOnClickListener(null);
      target.mBtnLogin = null;
      view2131559114.setOnClickListener(null);
      target.mImgClose = null;
    }
  }
}
