/*
 * Connects ReportActivity's reason list and its two clickable views. Item clicks on the list pass
 * only the position to onItemClick. The report view and the back view share click(View), which
 * tells them apart by id. The unbinder clears the list's item listener, the report field and both
 * click listeners, and it throws if called again.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_report, "field 'report' and method 'onItemClick'");
    target.report = finder.castView(view, R.id.lv_report, "field 'report'");
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The AdapterView callback is reduced to the position p2; the clicked view and the row id
        // are dropped.
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report, "method 'click'");
    // The report and back views have no fields on target, so the unbinder keeps them in order to
    // detach their listeners.
    unbinder.reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReportActivity> implements Unbinder {
    private T target;

    View listView;

    View reportView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.report = null;
      reportView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
