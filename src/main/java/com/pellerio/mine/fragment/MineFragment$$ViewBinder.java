/*
 * Connects MineFragment's annotated fields to the views in its layout and routes its clicks. bind
 * looks up each required view by id and casts it into the matching target field. For the seven
 * clickable views it also installs a debounced listener that calls target.onClick and records the
 * view in an InnerUnbinder. That unbinder later detaches those listeners and nulls every field,
 * and it can run only once per bind.
 */
package com.pellerio.mine.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error naming the quoted field when the id is not found in source,
    // so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    // The view is kept here so unbind can still reach it to clear its listener.
    unbinder.tvFansView = view;
    // All seven listeners forward to the same target.onClick, which tells the views apart by id;
    // the debouncing listener suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_watch, "field 'tvWatch' and method 'onClick'");
    target.tvWatch = finder.castView(view, R.id.tv_watch, "field 'tvWatch'");
    unbinder.tvWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_heroic, "field 'tvHeroic' and method 'onClick'");
    target.tvHeroic = finder.castView(view, R.id.tv_heroic, "field 'tvHeroic'");
    unbinder.tvHeroicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charm, "field 'tvCharm' and method 'onClick'");
    target.tvCharm = finder.castView(view, R.id.tv_charm, "field 'tvCharm'");
    unbinder.tvCharmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llMine, swipeRefreshLayout, ivIdentify and the three name and level views get no listener,
    // so the unbinder holds no view for them.
    view = finder.findRequiredView(source, R.id.ll_mine, "field 'llMine'");
    target.llMine = finder.castView(view, R.id.ll_mine, "field 'llMine'");
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
    unbinder.civAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_identif, "field 'tvIdentif' and method 'onClick'");
    target.tvIdentif = finder.castView(view, R.id.tv_identif, "field 'tvIdentif'");
    unbinder.tvIdentifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    unbinder.tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
    target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
    // The caller keeps this unbinder to release the bindings when the view goes away.
    return unbinder;
  }

  /**
   * Subclasses can override this factory to return an InnerUnbinder subclass whose unbind(T)
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the views that carry listeners, from bind until unbind.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View tvFansView;

    View tvWatchView;

    View tvHeroicView;

    View tvCharmView;

    View civAvatarView;

    View tvIdentifView;

    View tvEditView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second call throws instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after the fields are reset is what makes the check above fire on a
      // repeat call.
      target = null;
    }

    /**
     * Each listener is removed before its field is dropped, so the views no longer hold a callback
     * into the fragment.
     */
    protected void unbind(T target) {
      target.tvName = null;
      target.tvLevel = null;
      target.tvNickname = null;
      tvFansView.setOnClickListener(null);
      target.tvFans = null;
      tvWatchView.setOnClickListener(null);
      target.tvWatch = null;
      tvHeroicView.setOnClickListener(null);
      target.tvHeroic = null;
      tvCharmView.setOnClickListener(null);
      target.tvCharm = null;
      target.llMine = null;
      civAvatarView.setOnClickListener(null);
      target.civAvatar = null;
      target.swipeRefreshLayout = null;
      tvIdentifView.setOnClickListener(null);
      target.tvIdentif = null;
      tvEditView.setOnClickListener(null);
      target.tvEdit = null;
      target.ivIdentify = null;
    }
  }
}
