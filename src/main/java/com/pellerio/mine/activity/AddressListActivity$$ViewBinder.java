/*
 * Binds AddressListActivity's list, add view, empty-state image and back view to its fields
 * through ButterKnife's Finder. It routes list item clicks to onItemClick, add clicks to click,
 * and back clicks to onClick. The unbinder keeps the three views that carry listeners so unbind
 * can detach them and null the fields, and it can run only once.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class AddressListActivity$$ViewBinder<T extends com.pellerio.mine.activity.AddressListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_address, "field 'addressList' and method 'onItemClick'");
    target.addressList = finder.castView(view, R.id.lv_address, "field 'addressList'");
    unbinder.lvAddressView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'add' and method 'click'");
    target.add = finder.castView(view, R.id.tv_add, "field 'add'");
    unbinder.tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.iv_no_data, "field 'noData'");
    // The back view has no field; its handler takes no arguments.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.pellerio.mine.activity.AddressListActivity> implements Unbinder {
    private T target;

    View lvAddressView;

    View tvAddView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvAddressView).setOnItemClickListener(null);
      target.addressList = null;
      tvAddView.setOnClickListener(null);
      target.add = null;
      target.noData = null;
      ivBackView.setOnClickListener(null);
    }
  }
}
