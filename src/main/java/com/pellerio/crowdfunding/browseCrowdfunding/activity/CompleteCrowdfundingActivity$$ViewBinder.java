/*
 * Binds the views and click handlers of CompleteCrowdfundingActivity from a layout source and
 * returns an Unbinder that can later release them. bind looks up each required view by id and
 * casts it to its field's type. It then wires the crowdfunding row and the back button to the
 * activity's two click methods through debouncing listeners. The returned InnerUnbinder keeps
 * those two clickable views so that unbind can detach their listeners and null every bound field
 * on the activity, and it allows this only once.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

/**
 * Type parameter T is the activity, or a subclass of it, whose package-visible fields are written
 * directly.
 */
public class CompleteCrowdfundingActivity$$ViewBinder<T extends com.pellerio.crowdfunding.browseCrowdfunding.activity.CompleteCrowdfundingActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be recorded on
        // it as it is wired.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
            // findRequiredView throws if the id is absent from the source, and the quoted text
            // names the member in that error; castView then casts to the declared field type.
            view = finder.findRequiredView(source, R.id.tv_support_somebody_title, "field 'title'");
            target.title = finder.castView(view, R.id.tv_support_somebody_title, "field 'title'");
            view = finder.findRequiredView(source, R.id.tv_support_somebody_money, "field 'money'");
            target.money = finder.castView(view, R.id.tv_support_somebody_money, "field 'money'");
            view = finder.findRequiredView(source, R.id.tv_support_somebody_number, "field 'number'");
            target.number = finder.castView(view, R.id.tv_support_somebody_number, "field 'number'");
            // The view with id tv_support_somebody_time fills the field called status, so the
            // field name and the id do not match.
            view = finder.findRequiredView(source, R.id.tv_support_somebody_time, "field 'status'");
            target.status = finder.castView(view, R.id.tv_support_somebody_time, "field 'status'");
            view = finder.findRequiredView(source, R.id.ll_goods, "field 'llGoods'");
            target.llGoods = finder.castView(view, R.id.ll_goods, "field 'llGoods'");
            view = finder.findRequiredView(source, R.id.tv_money_gift, "field 'moneyGift'");
            target.moneyGift = finder.castView(view, R.id.tv_money_gift, "field 'moneyGift'");
            view = finder.findRequiredView(source, R.id.tv_afu_title, "field 'afuTitle'");
            target.afuTitle = finder.castView(view, R.id.tv_afu_title, "field 'afuTitle'");
            view = finder.findRequiredView(source, R.id.tv_afu_number, "field 'afuNumber'");
            target.afuNumber = finder.castView(view, R.id.tv_afu_number, "field 'afuNumber'");
            view = finder.findRequiredView(source, R.id.tv_consume_num, "field 'consumeUserd'");
            target.consumeUserd = finder.castView(view, R.id.tv_consume_num, "field 'consumeUserd'");
            view = finder.findRequiredView(source, R.id.tv_shopping_time, "field 'shoppingTime'");
            target.shoppingTime = finder.castView(view, R.id.tv_shopping_time, "field 'shoppingTime'");
            view = finder.findRequiredView(source, R.id.tv_shopping_number, "field 'consumeNum'");
            target.consumeNum = finder.castView(view, R.id.tv_shopping_number, "field 'consumeNum'");
            // The line view is stored as a plain View, so it needs no cast.
            view = finder.findRequiredView(source, R.id.vi_shopping_line, "field 'shoopingLine'");
            target.shoopingLine = view;
            view = finder.findRequiredView(source, R.id.tv_shopping_name, "field 'shoppingName'");
            target.shoppingName = finder.castView(view, R.id.tv_shopping_name, "field 'shoppingName'");
            view = finder.findRequiredView(source, R.id.tv_shopping_address, "field 'shoppingAddress'");
            target.shoppingAddress = finder.castView(view, R.id.tv_shopping_address, "field 'shoppingAddress'");
            view = finder.findRequiredView(source, R.id.tv_shopping_tell, "field 'shoppingTell'");
            target.shoppingTell = finder.castView(view, R.id.tv_shopping_tell, "field 'shoppingTell'");
            view = finder.findRequiredView(source, R.id.tv_shopping_detail_time, "field 'shoppingDetailTime'");
            target.shoppingDetailTime = finder.castView(view, R.id.tv_shopping_detail_time, "field 'shoppingDetailTime'");
            view = finder.findRequiredView(source, R.id.tv_shopping_show_hint, "field 'shoppingShowHint'");
            target.shoppingShowHint = finder.castView(view, R.id.tv_shopping_show_hint, "field 'shoppingShowHint'");
                // The crowdfunding row passes the clicked view to click(View), which checks the id
                // itself; DebouncingOnClickListener drops rapid repeat clicks.
                view = finder.findRequiredView(source, R.id.rl_crowdfunding, "method 'click'");
                unbinder.crowdfundingView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                    target.click(p0);
                  }
                });
                // The back button calls the no-argument onClick(), so the clicked view is not
                // passed on.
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

  /**
   * This is a protected factory, so a subclass of this binder can return its own InnerUnbinder
   * subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the views that have listeners until unbind releases them.
   */
  protected static class InnerUnbinder<T extends com.pellerio.crowdfunding.browseCrowdfunding.activity.CompleteCrowdfundingActivity> implements Unbinder {
    private T target;

    /**
     * These views are kept only so unbind can clear their click listeners.
     */
    View crowdfundingView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails at once because target was nulled on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target releases the activity and makes the check above fire on any later call.
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      target.money = null;
      target.number = null;
      target.status = null;
      target.llGoods = null;
      target.moneyGift = null;
      target.afuTitle = null;
      target.afuNumber = null;
      target.consumeUserd = null;
      target.shoppingTime = null;
      target.consumeNum = null;
      target.shoopingLine = null;
      target.shoppingName = null;
      target.shoppingAddress = null;
      target.shoppingTell = null;
      target.shoppingDetailTime = null;
      target.shoppingShowHint = null;

      // Removing the listeners drops the anonymous classes that capture the activity, so the views
      // no longer keep it reachable.
      crowdfundingView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
