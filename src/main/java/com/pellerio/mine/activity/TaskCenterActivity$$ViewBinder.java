/*
 * Wires the task-center screen's views into the activity's fields by resource id, and makes a tap
 * on the back icon call the activity's onClick after debouncing. bind looks up each required view,
 * casts it into the target's field and returns an unbinder. The unbinder keeps the back icon view
 * so that unbind can later detach its listener and null every bound field. unbind works once only:
 * a second call throws, because the target reference is cleared after the first.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class TaskCenterActivity$$ViewBinder<T extends TaskCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can receive the back view reference, which
    // it needs later to remove the listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_day, "field 'mLlDay'");
    target.mLlDay = finder.castView(view, R.id.ll_day, "field 'mLlDay'");
    view = finder.findRequiredView(source, R.id.ll_week, "field 'mLlWeek'");
    target.mLlWeek = finder.castView(view, R.id.ll_week, "field 'mLlWeek'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The view is kept here because unbind clears target.mIvBack and would otherwise have no
    // handle on the view that owns the listener.
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.layout_top, "field 'mLayoutTop'");
    view = finder.findRequiredView(source, R.id.rl_up_head, "field 'mRelativeLayoutUpHead'");
    target.mRelativeLayoutUpHead = finder.castView(view, R.id.rl_up_head, "field 'mRelativeLayoutUpHead'");
    view = finder.findRequiredView(source, R.id.tv_state_task_center, "field 'mTextViewState'");
    target.mTextViewState = finder.castView(view, R.id.tv_state_task_center, "field 'mTextViewState'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskCenterActivity> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it stays non-null until the first unbind completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLlDay = null;
      target.mLlWeek = null;
      // Clearing the listener drops the anonymous DebouncingOnClickListener, which holds the
      // activity as its captured target.
      ivBackView.setOnClickListener(null);
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mLayoutTop = null;
      target.mRelativeLayoutUpHead = null;
      target.mTextViewState = null;
    }
  }
}
