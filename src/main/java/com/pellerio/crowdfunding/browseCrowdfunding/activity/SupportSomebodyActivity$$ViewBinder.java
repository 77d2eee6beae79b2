/*
 * Wires SupportSomebodyActivity's views and click handlers for ButterKnife. bind looks up each
 * required view in source by its id and casts it into the matching activity field. For the
 * tappable views it also attaches a DebouncingOnClickListener, which forwards the tapped View to
 * clickViewNum for the nine amount buttons, or to clickAuction for the payment rows, the diamond
 * button and the back icon. Every view that gets a listener is also recorded on the InnerUnbinder
 * that bind returns. Calling unbind once removes those listeners and nulls the activity fields,
 * and a second call throws.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

/**
 * The type bound lets a subclass of the activity reuse this binder, since every field and handler
 * it touches is declared on SupportSomebodyActivity.
 */
public class SupportSomebodyActivity$$ViewBinder<T extends SupportSomebodyActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so that each view with a listener can be recorded on it while the bindings
        // are made.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // One local is reused for whichever view is currently being bound.
        View view;
        // findRequiredView throws instead of returning null when the id is missing from the
        // layout, and the quoted description names what was being bound so the error points at the
        // field.
        view = finder.findRequiredView(source, R.id.tv_support_somebody_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_support_somebody_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_support_somebody_money, "field 'money'");
        target.money = finder.castView(view, R.id.tv_support_somebody_money, "field 'money'");
        view = finder.findRequiredView(source, R.id.tv_support_somebody_number, "field 'number'");
        target.number = finder.castView(view, R.id.tv_support_somebody_number, "field 'number'");
        view = finder.findRequiredView(source, R.id.tv_support_somebody_time, "field 'time'");
        target.time = finder.castView(view, R.id.tv_support_somebody_time, "field 'time'");
        // A view that is both a field and a click target carries both names in its description, so
        // a missing view reports both uses.
        view = finder.findRequiredView(source, R.id.tv_other_money, "field 'otherMoney' and " +
                "method 'clickViewNum'");
        target.otherMoney = finder.castView(view, R.id.tv_other_money, "field 'otherMoney'");
        // Stored before the listener is set, so that unbind can later detach this exact listener.
        unbinder.otherMoneyView = view;
        // The debouncing wrapper drops rapid repeat taps before they reach the activity. p0 is the
        // tapped view, and clickViewNum switches on its id to pick the amount.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_one_yuan, "field 'oneYuan' and method " +
                "'clickViewNum'");
        target.oneYuan = finder.castView(view, R.id.tv_one_yuan, "field 'oneYuan'");
        unbinder.oneYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_two_yuan, "field 'twoYuan' and method " +
                "'clickViewNum'");
        target.twoYuan = finder.castView(view, R.id.tv_two_yuan, "field 'twoYuan'");
        unbinder.twoYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_five_yuan, "field 'fiveYuan' and method " +
                "'clickViewNum'");
        target.fiveYuan = finder.castView(view, R.id.tv_five_yuan, "field 'fiveYuan'");
        unbinder.fiveYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ten_yuan, "field 'tenYuan' and method " +
                "'clickViewNum'");
        target.tenYuan = finder.castView(view, R.id.tv_ten_yuan, "field 'tenYuan'");
        unbinder.tenYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_twenty_yuan, "field 'twentyYuan' and " +
                "method 'clickViewNum'");
        target.twentyYuan = finder.castView(view, R.id.tv_twenty_yuan, "field 'twentyYuan'");
        unbinder.twentyYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fifty_yuan, "field 'fiftyYuan' and method " +
                "'clickViewNum'");
        target.fiftyYuan = finder.castView(view, R.id.tv_fifty_yuan, "field 'fiftyYuan'");
        unbinder.fiftyYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_one_hundred_yuan, "field 'oneHundredYuan' " +
                "and method 'clickViewNum'");
        target.oneHundredYuan = finder.castView(view, R.id.tv_one_hundred_yuan,
                "field 'oneHundredYuan'");
        unbinder.oneHundredYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_two_hundred_yuan, "field 'twoHundredYuan' " +
                "and method 'clickViewNum'");
        target.twoHundredYuan = finder.castView(view, R.id.tv_two_hundred_yuan,
                "field 'twoHundredYuan'");
        unbinder.twoHundredYuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewNum(p0);
            }
        });
        // chooseMoney is display-only, so it gets a field but no listener and is not tracked on
        // the unbinder.
        view = finder.findRequiredView(source, R.id.tv_choose_money, "field 'chooseMoney'");
        target.chooseMoney = finder.castView(view, R.id.tv_choose_money, "field 'chooseMoney'");
        view = finder.findRequiredView(source, R.id.rl_pay_wchar, "field 'wchar' and method " +
                "'clickAuction'");
        target.wchar = finder.castView(view, R.id.rl_pay_wchar, "field 'wchar'");
        unbinder.wcharView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAuction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_pay_alipay, "field 'alipay' and method " +
                "'clickAuction'");
        target.alipay = finder.castView(view, R.id.rl_pay_alipay, "field 'alipay'");
        unbinder.alipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAuction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_support_diamond, "field 'supportDiamond' " +
                "and method 'clickAuction'");
        target.supportDiamond = finder.castView(view, R.id.tv_support_diamond,
                "field 'supportDiamond'");
        unbinder.supportDiamondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAuction(p0);
            }
        });
        // The back icon has no field in the activity, only the clickAuction handler, so it is
        // bound just to attach the listener and is kept as backView.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'clickAuction'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAuction(p0);
            }
        });

        // The bindings stay in place until the caller invokes unbind on this object.
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can return its own InnerUnbinder that overrides
     * unbind(T) to clear extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the thirteen views that received click listeners, which is everything
     * needed to undo bind.
     */
    protected static class InnerUnbinder<T extends SupportSomebodyActivity> implements Unbinder {
        private T target;

        /**
         * These package-private fields are filled in by bind, and unbind dereferences each one, so
         * bind must have completed before unbind is called.
         */
        View otherMoneyView;
        View oneYuanView;
        View twoYuanView;
        View fiveYuanView;
        View tenYuanView;
        View twentyYuanView;
        View fiftyYuanView;
        View oneHundredYuanView;
        View twoHundredYuanView;
        View wcharView;
        View alipayView;
        View supportDiamondView;
        View backView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so every subclass keeps the one-shot rule: the first call clears the bindings and
         * nulls target, and any later call hits the null check and throws IllegalStateException.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulling target after clearing releases the activity reference and arms the check
            // above.
            target = null;
        }

        /**
         * Each view that has a listener loses it first, so taps can no longer call into the
         * activity, and then the matching field is set to null.
         */
        protected void unbind(T target) {
            target.title = null;
            target.money = null;
            target.number = null;
            target.time = null;
            otherMoneyView.setOnClickListener(null);
            target.otherMoney = null;
            oneYuanView.setOnClickListener(null);
            target.oneYuan = null;
            twoYuanView.setOnClickListener(null);
            target.twoYuan = null;
            fiveYuanView.setOnClickListener(null);
            target.fiveYuan = null;
            tenYuanView.setOnClickListener(null);
            target.tenYuan = null;
            twentyYuanView.setOnClickListener(null);
            target.twentyYuan = null;
            fiftyYuanView.setOnClickListener(null);
            target.fiftyYuan = null;
            oneHundredYuanView.setOnClickListener(null);
            target.oneHundredYuan = null;
            twoHundredYuanView.setOnClickListener(null);
            target.twoHundredYuan = null;
            target.chooseMoney = null;
            wcharView.setOnClickListener(null);
            target.wchar = null;
            alipayView.setOnClickListener(null);
            target.alipay = null;
            supportDiamondView.setOnClickListener(null);
            target.supportDiamond = null;
            // backView has no activity field, so only its listener is removed.
            backView.setOnClickListener(null);
        }
    }
}
