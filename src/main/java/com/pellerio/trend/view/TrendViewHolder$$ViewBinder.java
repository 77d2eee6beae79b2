/*
 * Fills and clears the five view fields of a TrendViewHolder. bind looks up each id in source
 * through the Finder, casts it to the field's type and stores it on the target, then returns an
 * unbinder holding that target. Calling unbind on it nulls the same five fields and drops the
 * target, so a second call throws.
 */
package com.pellerio.trend.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class TrendViewHolder$$ViewBinder<T extends TrendViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, naming the field in its
    // message, so each of these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.img_user_avatar, "field 'imgUserAvatar'");
    target.imgUserAvatar = finder.castView(view, R.id.img_user_avatar, "field 'imgUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_trend_time, "field 'tvTrendTime'");
    target.tvTrendTime = finder.castView(view, R.id.tv_trend_time, "field 'tvTrendTime'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    // tv_follow is stored in a Button field, so castView needs that view to be a Button.
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.tv_trend_content, "field 'tvTrendContent'");
    target.tvTrendContent = finder.castView(view, R.id.tv_trend_content, "field 'tvTrendContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrendViewHolder> implements Unbinder {
    private T target;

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
      target.imgUserAvatar = null;
      target.tvUserName = null;
      target.tvTrendTime = null;
      target.tvFollow = null;
      target.tvTrendContent = null;
    }
  }
}
