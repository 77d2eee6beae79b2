/*
 * Connects a SupportActivity to its layout: bind puts the tv_title view into the activity's title
 * field and hooks the iv_back view to the activity's click method. It returns an InnerUnbinder
 * that holds the target and the back view, so unbind can reverse exactly what bind set up.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class SupportActivity$$ViewBinder<T extends SupportActivity> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.tv_title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'click'");
        unbinder.ivBackView = view;
        // The debouncing listener drops a click that arrives right after another, so a fast double
        // tap on back calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends SupportActivity> implements Unbinder {
        View ivBackView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A second unbind call finds target null and throws, so each unbinder can be used
            // once.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.title = null;
            this.ivBackView.setOnClickListener(null);
        }
    }
}
