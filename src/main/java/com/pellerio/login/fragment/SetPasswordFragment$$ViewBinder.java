/*
 * Binds a SetPasswordFragment's views. bind finds the OK button, the password field, the
 * invitation-code field and the invitation button under source, and assigns them to the target's
 * fields. It sends OK clicks to onClick and invitation clicks to onClickInvitation. Only the two
 * clickable views are kept on the returned InnerUnbinder, whose single-use unbind removes their
 * listeners and nulls all four fields.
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
public class SetPasswordFragment$$ViewBinder<T extends SetPasswordFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Built before any lookup so each clickable view can be saved on it as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails with an error built from the description when the id is not in
        // the layout, so a missing view stops binding here instead of leaving a null field.
        unbinder.okView = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = (Button) finder.castView(unbinder.okView, R.id.btn_ok, "field 'mBtnOk'");
        // The debouncing listener ignores rapid repeat taps, so one burst of clicks calls onClick
        // once.
        unbinder.okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        // Text fields get no listener, so their views stay local and are not tracked for
        // unbinding.
        View editPasswordView = (View) finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
        target.mEditPassword = (EditText) finder.castView(editPasswordView, R.id.edit_password, "field 'mEditPassword'");

        View editNumberView = (View) finder.findRequiredView(source, R.id.edit_number, "field 'mEditNumber'");
        target.mEditNumber = (EditText) finder.castView(editNumberView, R.id.edit_number, "field 'mEditNumber'");

        // The invitation button is tracked like OK because its listener must be detached on
        // unbind.
        unbinder.invitationView = (View) finder.findRequiredView(source, R.id.btn_invitation, "field 'mBtnInvitation' and method 'onClickInvitation'");
        target.mBtnInvitation = (Button) finder.castView(unbinder.invitationView, R.id.btn_invitation, "field 'mBtnInvitation'");
        unbinder.invitationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvitation();
            }
        });

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Simple implementation of {@link Unbinder} that just unbinds the views that have been bound by
     * the binder.
     */
    protected static class InnerUnbinder<T extends SetPasswordFragment> implements Unbinder {
        private T target;

        View okView;

        View invitationView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target becomes null after the first unbind, so this check turns a second call into
            // an exception.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbind(target);
            target = null;
        }

        /**
         * Detaches listeners through the saved views, because the target's button fields are the
         * ones being cleared.
         */
        protected void unbind(T target) {
            okView.setOnClickListener(null);
            target.mBtnOk = null;

            target.mEditPassword = null;

            target.mEditNumber = null;

            invitationView.setOnClickListener(null);
            target.mBtnInvitation = null;
        }
    }
}
