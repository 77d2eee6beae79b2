/*
 * Finds the widgets of a supporter row and stores them in a SupportViewHolder. It also wires the
 * avatar view to the holder's onClick through a debouncing listener. The returned unbinder, usable
 * once, clears the fields and then detaches that listener.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

public class SupportViewHolder$$ViewBinder<T extends SupportViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
    target.tvRanking = finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
    // The avatar is both bound to a field and given a click listener. It is also kept in
    // unbinder.avatarView so unbind can still reach it after the target's fields are cleared.
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
    unbinder.avatarView = view;
    // The listener captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
    target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // vi_line is stored as a plain View, so no castView is needed.
    view = finder.findRequiredView(source, R.id.vi_line, "field 'viLine'");
    target.viLine = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SupportViewHolder> implements Unbinder {
    private T target;

    View avatarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvRanking = null;
      target.civAvatar = null;
      target.ivIdentify = null;
      target.tvName = null;
      target.tvLevel = null;
      target.tvTime = null;
      target.tvMoney = null;
      target.viLine = null;

      // The listener is removed through avatarView rather than target.civAvatar, because that
      // field was set to null just above.
      avatarView.setOnClickListener(null);
    }
  }
}
