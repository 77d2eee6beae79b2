/*
 * Connects a ModifyPasswordActivity to its layout. bind looks up the three password EditTexts and
 * the confirm and back views by resource id, and stores the text fields on the activity. It also
 * attaches debounced click listeners that forward to submit and onClick. The returned
 * InnerUnbinder keeps the two clickable views so that unbind can later detach their listeners and
 * clear the activity's fields, and it allows only one unbind per bind.
 */
package com.pellerio.setting.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, so
    // every field set below is non-null after bind; the quoted text names the member in that
    // failure message.
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.et_old_password, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.et_new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.et_repeat_password, "field 'repeatPassword'");
    target.repeatPassword = finder.castView(view, R.id.et_repeat_password, "field 'repeatPassword'");
    view = finder.findRequiredView(source, R.id.rl_sure, "method 'submit'");
    // Kept on the unbinder because unbind needs this exact view to remove the listener.
    unbinder.submitView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is handled, so a
    // quick double tap reaches submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyPasswordActivity> implements Unbinder {
    private T target;

    View submitView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call hits this check, because the first call sets target to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind by nulling the fields it set and removing both click listeners; submitView and
     * backView are assigned only in bind, so this relies on bind having completed.
     */
    protected void unbind(T target) {
      target.oldPassword = null;
      target.newPassword = null;
      target.repeatPassword = null;
      submitView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
