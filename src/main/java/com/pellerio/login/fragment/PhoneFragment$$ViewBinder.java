/*
 * Binds a PhoneFragment's views. bind looks up the back button, the OK button and the phone field
 * under source, stores them in the target's fields, and sends back and OK clicks to onPreview and
 * onClick. It returns an InnerUnbinder that keeps the two clickable views, so unbind can later
 * detach their listeners and null the target's fields. The unbinder can be used only once, and a
 * second unbind throws.
 */
package com.pellerio.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

@SuppressWarnings("ConstantConditions")
public class PhoneFragment$$ViewBinder<T extends PhoneFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so each clickable view can be recorded on it as it is found.
        // createUnbinder is the hook a subclass can override to supply its own unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // The description string only feeds the error the Finder raises when the id is absent.
        // findRequiredView fails instead of returning null, so binding stops here rather than
        // leaving a null field.
        unbinder.backView = (View) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onPreview'");
        target.mBtnBack = (Button) finder.castView(unbinder.backView, R.id.btn_back, "field 'mBtnBack'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap calls onPreview once.
        unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreview();
            }
        });

        unbinder.okView = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = (Button) finder.castView(unbinder.okView, R.id.btn_ok, "field 'mBtnOk'");
        unbinder.okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        // The phone field gets no listener, so its view is kept only locally and unbind just nulls
        // the field.
        View editPhoneView = (View) finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
        target.mEditPhone = (EditText) finder.castView(editPhoneView, R.id.edit_phone, "field 'mEditPhone'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Simple implementation of {@link Unbinder} that just unbinds the views that have been bound by
     * the binder.
     */
    protected static class InnerUnbinder<T extends PhoneFragment> implements Unbinder {
        private T target;

        View backView;

        View okView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so this check rejects any second call.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbind(target);
            target = null;
        }

        /**
         * Listeners are cleared through the saved views rather than the target's fields, because
         * those fields are set to null right after.
         */
        protected void unbind(T target) {
            backView.setOnClickListener(null);
            target.mBtnBack = null;

            okView.setOnClickListener(null);
            target.mBtnOk = null;

            target.mEditPhone = null;
        }
    }
}
