/*
 * Wires HelpActivity's list view and back button for Butter Knife. bind looks up each view in the
 * source by id, stores the list into the target's lvHelp field, and attaches listeners that
 * forward item positions to clickItem and back taps to onClick. The views are kept in an
 * InnerUnbinder so that unbind can later detach the same listeners and clear the field; unbind
 * works only once per bind.
 */
package com.pellerio.setting.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so both views
        // must exist in the layout the activity has already set.
        view = finder.findRequiredView(source, R.id.lv_help, "field 'lvHelp' and method 'clickItem'");
        target.lvHelp = finder.castView(view, R.id.lv_help, "field 'lvHelp'");
        unbinder.lvHelpView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the row position is forwarded; the clicked view and row id are dropped.
                target.clickItem(p2);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        unbinder.ivBackView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends HelpActivity> implements Unbinder {
        private T target;

        View lvHelpView;

        View ivBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of touching views whose listeners were already
            // removed.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            ((AdapterView<?>)lvHelpView).setOnItemClickListener(null);
            target.lvHelp = null;
            ivBackView.setOnClickListener(null);
        }
    }
}
