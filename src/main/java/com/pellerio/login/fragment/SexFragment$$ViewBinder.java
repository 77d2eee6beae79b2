/*
 * Binds a SexFragment's views. bind finds both radio buttons, the back button and the OK button
 * under source, assigns them to the target's fields and routes their clicks. Both radio buttons
 * share onRadioButtonClicked, which receives the clicked view so it can tell them apart; back goes
 * to onPreview and OK to onNext. All four views have listeners, so the returned InnerUnbinder
 * tracks each one, and its single-use unbind detaches them and nulls the fields.
 */
package com.pellerio.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

@SuppressWarnings("ConstantConditions")
public class SexFragment$$ViewBinder<T extends SexFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before the lookups so each view can be saved on it for unbinding.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails with an error built from the description if the id is missing
        // from the layout.
        unbinder.maleView = (View) finder.findRequiredView(source, R.id.radio_male, "field 'mRadioMale' and method 'onRadioButtonClicked'");
        target.mRadioMale = (RadioButton) finder.castView(unbinder.maleView, R.id.radio_male, "field 'mRadioMale'");
        // The clicked view p0 is passed on so the target can read its id and checked state.
        unbinder.maleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(p0);
            }
        });

        unbinder.femaleView = (View) finder.findRequiredView(source, R.id.radio_female, "field 'mRadioFemale' and method 'onRadioButtonClicked'");
        target.mRadioFemale = (RadioButton) finder.castView(unbinder.femaleView, R.id.radio_female, "field 'mRadioFemale'");
        // Same handler as the male button. The target tells the two apart by switching on the view
        // id.
        unbinder.femaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(p0);
            }
        });

        unbinder.backView = (View) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onPreview'");
        target.mBtnBack = (Button) finder.castView(unbinder.backView, R.id.btn_back, "field 'mBtnBack'");
        unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreview();
            }
        });

        // OK calls the fragment's own onNext, which writes the choice into the stepper's extras.
        unbinder.okView = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onNext'");
        target.mBtnOk = (Button) finder.castView(unbinder.okView, R.id.btn_ok, "field 'mBtnOk'");
        unbinder.okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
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
    protected static class InnerUnbinder<T extends SexFragment> implements Unbinder {
        private T target;

        View maleView;

        View femaleView;

        View backView;

        View okView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so this check rejects a second call.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbind(target);
            target = null;
        }

        /**
         * Each listener is removed through the saved view before the matching field is nulled.
         */
        protected void unbind(T target) {
            maleView.setOnClickListener(null);
            target.mRadioMale = null;

            femaleView.setOnClickListener(null);
            target.mRadioFemale = null;

            backView.setOnClickListener(null);
            target.mBtnBack = null;

            okView.setOnClickListener(null);
            target.mBtnOk = null;
        }
    }
}
