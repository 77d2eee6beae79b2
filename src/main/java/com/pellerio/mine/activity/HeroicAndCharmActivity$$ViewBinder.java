/*
 * Binds the activity's layout views to its fields and click handlers, in the form of a Butter
 * Knife view binder. bind finds each required view by id in the source, casts it to the field's
 * type and stores it on the activity. It also gives the avatar and back views debounced listeners
 * that call the activity's onClick. It returns an InnerUnbinder that keeps those two views, so
 * unbind can remove their listeners and null every bound field.
 */
package com.pellerio.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

public class HeroicAndCharmActivity$$ViewBinder<T extends HeroicAndCharmActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_level_hint, "field 'tvLevelHint'");
    target.tvLevelHint = finder.castView(view, R.id.tv_level_hint, "field 'tvLevelHint'");
    view = finder.findRequiredView(source, R.id.tv_table_level, "field 'tvTableLevel'");
    target.tvTableLevel = finder.castView(view, R.id.tv_table_level, "field 'tvTableLevel'");
    view = finder.findRequiredView(source, R.id.tv_table_nickname, "field 'tvTableNickname'");
    target.tvTableNickname = finder.castView(view, R.id.tv_table_nickname, "field 'tvTableNickname'");
    view = finder.findRequiredView(source, R.id.tv_man_woman, "field 'tvManWoman'");
    target.tvManWoman = finder.castView(view, R.id.tv_man_woman, "field 'tvManWoman'");
    view = finder.findRequiredView(source, R.id.tv_woman, "field 'tvWoman'");
    target.tvWoman = finder.castView(view, R.id.tv_woman, "field 'tvWoman'");
    view = finder.findRequiredView(source, R.id.tv_girl_money, "field 'tvGirlMoney'");
    target.tvGirlMoney = finder.castView(view, R.id.tv_girl_money, "field 'tvGirlMoney'");
    view = finder.findRequiredView(source, R.id.lv_level, "field 'lvLevel'");
    target.lvLevel = finder.castView(view, R.id.lv_level, "field 'lvLevel'");
    // The avatar is both a field and a click source. The same view is cast into the field, kept on
    // the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    unbinder.avatarView = view;
    // The debounced listener drops a second click that arrives before the first has been
    // dispatched. It passes the view to the activity's single onClick, which branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
    target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.vi_progress, "field 'porgress'");
    // No cast is needed here because the field is declared as a plain View.
    target.porgress = view;
    view = finder.findRequiredView(source, R.id.rl_heroic, "field 'rlHeroic'");
    target.rlHeroic = finder.castView(view, R.id.rl_heroic, "field 'rlHeroic'");
    // The back view has no field. The unbinder holds it only so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclass binders can override this to supply an extended unbinder; this version only wraps the
   * target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HeroicAndCharmActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeated call is detected and rejected.
     */
    private T target;

    View backView;

    View avatarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set and removes both listeners, so the views no longer call back
     * into the activity.
     */
    protected void unbind(T target) {
      target.tvName = null;
      target.tvLevel = null;
      target.tvNum = null;
      target.tvLevelHint = null;
      target.tvTableLevel = null;
      target.tvTableNickname = null;
      target.tvManWoman = null;
      target.tvWoman = null;
      target.tvGirlMoney = null;
      target.lvLevel = null;
      avatarView.setOnClickListener(null);
      target.ivAvatar = null;
      target.ivIdentify = null;
      target.title = null;
      target.porgress = null;
      target.rlHeroic = null;
      backView.setOnClickListener(null);
    }
  }
}
