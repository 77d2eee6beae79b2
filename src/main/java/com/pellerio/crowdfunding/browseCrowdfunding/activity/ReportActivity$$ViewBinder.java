/*
 * Binds ReportActivity's list and two buttons and returns an Unbinder that detaches them. The list
 * is stored in the report field, and its item clicks pass only the position to onItemClick. The
 * submit and back buttons both call the same click(View), which tells them apart by id.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ReportActivity$$ViewBinder<T extends com.pellerio.crowdfunding.browseCrowdfunding.activity.ReportActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
            // A single lookup serves both the field and the item listener, and the message names
            // both.
            view = finder.findRequiredView(source, R.id.lv_report, "field 'report' and method 'onItemClick'");
            target.report = finder.castView(view, R.id.lv_report, "field 'report'");
                unbinder.listView = view;
                ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                    // Only the position is forwarded; the parent, the row view and the row id are
                    // dropped.
                    target.onItemClick(p2);
                  }
                });
                // The submit and back views get separate debouncing listeners that call the same
                // method with the clicked view.
                view = finder.findRequiredView(source, R.id.tv_report, "method 'click'");
                unbinder.submitView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                    target.click(p0);
                  }
                });
                view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
                unbinder.backView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                    target.click(p0);
                  }
                });
        return unbinder;
    }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.pellerio.crowdfunding.browseCrowdfunding.activity.ReportActivity> implements Unbinder {
    private T target;

    View listView;

    View submitView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.report = null;

      submitView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
