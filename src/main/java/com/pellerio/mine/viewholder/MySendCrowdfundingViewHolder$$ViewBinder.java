/*
 * Connects the five text views of a crowdfunding list item to their fields on the holder, and
 * clears them later. bind looks up each view by resource id in the source, casts it to the field's
 * type and assigns it. It then returns an unbinder tied to the same holder, whose unbind sets
 * those same five fields to null. The description string passed with each lookup names the field
 * in any error the finder raises.
 */
package com.pellerio.mine.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class MySendCrowdfundingViewHolder$$ViewBinder<T extends MySendCrowdfundingViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder that
        // also clears fields it adds.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_support_somebody_title, "field 'tvSupportSomebodyTitle'");
        target.tvSupportSomebodyTitle = finder.castView(view, R.id.tv_support_somebody_title, "field 'tvSupportSomebodyTitle'");
        view = finder.findRequiredView(source, R.id.tv_support_somebody_money, "field 'tvSupportSomebodyMoney'");
        target.tvSupportSomebodyMoney = finder.castView(view, R.id.tv_support_somebody_money, "field 'tvSupportSomebodyMoney'");
        view = finder.findRequiredView(source, R.id.tv_support_somebody_number, "field 'tvSupportSomebodyNumber'");
        target.tvSupportSomebodyNumber = finder.castView(view, R.id.tv_support_somebody_number, "field 'tvSupportSomebodyNumber'");
        view = finder.findRequiredView(source, R.id.tv_support_somebody_time, "field 'tvSupportSomebodyTime'");
        target.tvSupportSomebodyTime = finder.castView(view, R.id.tv_support_somebody_time, "field 'tvSupportSomebodyTime'");
        view = finder.findRequiredView(source, R.id.tv_support_somebody_state, "field 'tvSupportSomebodyState'");
        target.tvSupportSomebodyState = finder.castView(view, R.id.tv_support_somebody_state, "field 'tvSupportSomebodyState'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MySendCrowdfundingViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call throws instead of passing silently, because target is set to
            // null after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference lets the holder be garbage collected and marks the bindings
            // as cleared.
            target = null;
        }

        protected void unbind(T target) {
            target.tvSupportSomebodyTitle = null;
            target.tvSupportSomebodyMoney = null;
            target.tvSupportSomebodyNumber = null;
            target.tvSupportSomebodyTime = null;
            target.tvSupportSomebodyState = null;
        }
    }
}
