/*
 * Connects SettingActivity's layout to its fields and click handlers. bind looks up each required
 * view in source, casts it into the matching field of target, and attaches a debouncing click
 * listener that calls a handler method on target. Each view that gets a listener is also kept in
 * an InnerUnbinder, which is returned to the caller. Calling unbind on that object later removes
 * those listeners and nulls the target's fields. It may be called only once, and only after bind
 * has finished.
 */
package com.pellerio.setting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.BorderLayout;

/**
 * T is bounded by SettingActivity so bind can set its view fields and call its handler methods
 * directly on target.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each view can be recorded in it as soon as its listener
        // is attached.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is not found in source; the quoted description names
        // the field and method, so that error says what was being bound.
        view = finder.findRequiredView(source, R.id.cb_notify, "field 'cbNotify' and method 'allNotify'");
        // castView returns the view typed as the field's declared type, here CheckBox.
        target.cbNotify = finder.castView(view, R.id.cb_notify, "field 'cbNotify'");
        // Kept only so unbind can remove this listener later; the field itself is cleared through
        // target.
        unbinder.notifyView = view;
        // DebouncingOnClickListener ignores a tap that comes right after an earlier one, so a fast
        // double tap calls allNotify once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allNotify();
            }
        });
        // The same steps repeat for each row: find the view, cast it into the field, record it for
        // unbinding, then attach the handler.
        view = finder.findRequiredView(source, R.id.bl_push, "field 'blPush' and method 'setting_push'");
        target.blPush = finder.castView(view, R.id.bl_push, "field 'blPush'");
        unbinder.pushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting_push();
            }
        });
        view = finder.findRequiredView(source, R.id.bl_opinion, "field 'blOpinion' and method 'setting_opinion'");
        target.blOpinion = finder.castView(view, R.id.bl_opinion, "field 'blOpinion'");
        unbinder.opinionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting_opinion();
            }
        });
        view = finder.findRequiredView(source, R.id.bl_about, "field 'blAbout' and method 'setting_about'");
        target.blAbout = finder.castView(view, R.id.bl_about, "field 'blAbout'");
        unbinder.aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting_about();
            }
        });
        view = finder.findRequiredView(source, R.id.bl_password, "field 'blPassword' and method 'setting_password'");
        target.blPassword = finder.castView(view, R.id.bl_password, "field 'blPassword'");
        unbinder.passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting_password();
            }
        });
        // pbCache and tvCacheSize only get fields and no listener, so the unbinder keeps no view
        // for them.
        view = finder.findRequiredView(source, R.id.pb_cache, "field 'pbCache'");
        target.pbCache = finder.castView(view, R.id.pb_cache, "field 'pbCache'");
        view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
        target.tvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
        view = finder.findRequiredView(source, R.id.bl_cache, "field 'blCache' and method 'setting_cache'");
        target.blCache = finder.castView(view, R.id.bl_cache, "field 'blCache'");
        unbinder.cacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting_cache();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_setting_logout, "field 'tvSettingLogout' and method 'tv_setting_logout'");
        target.tvSettingLogout = finder.castView(view, R.id.tv_setting_logout, "field 'tvSettingLogout'");
        unbinder.logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_setting_logout();
            }
        });
        // The back icon has no field on target; it is found only to attach onClick, and backView
        // is its only reference.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // Returned so the caller can release these bindings later.
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can supply its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and each view that received a listener; the view fields have package access
     * so bind can fill them directly.
     */
    protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
        /**
         * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
         */
        private T target;
        View backView;
        View notifyView;
        View pushView;
        View opinionView;
        View aboutView;
        View passwordView;
        View cacheView;
        View logoutView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call fails here instead of working on a null target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Cleanup runs before target is cleared, because unbind(T) needs the target to null
            // its fields.
            unbind(target);
            target = null;
        }

        /**
         * Expects bind to have set every view field. Each listener is removed and the matching
         * target field is set to null; backView has only a listener to remove.
         */
        protected void unbind(T target) {
            notifyView.setOnClickListener(null);
            target.cbNotify = null;
            pushView.setOnClickListener(null);
            target.blPush = null;
            opinionView.setOnClickListener(null);
            target.blOpinion = null;
            aboutView.setOnClickListener(null);
            target.blAbout = null;
            passwordView.setOnClickListener(null);
            target.blPassword = null;
            target.pbCache = null;
            target.tvCacheSize = null;
            cacheView.setOnClickListener(null);
            target.blCache = null;
            logoutView.setOnClickListener(null);
            target.tvSettingLogout = null;
            backView.setOnClickListener(null);
        }
    }
}
