/*
 * Finds each widget of a crowdfunding row by id, casts it and stores it in the matching field of a
 * CrowdfundingViewHolder. It returns an unbinder that later clears those same fields. bind must
 * run before any of the fields are read, and the returned InnerUnbinder can be used only once.
 * createUnbinder is the overridable step that bind calls first, so the unbinder always wraps the
 * target being filled.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.view.SpringProgressView;

public class CrowdfundingViewHolder$$ViewBinder<T extends CrowdfundingViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time if the inflated layout lacks the id, so the fault never
    // surfaces later as a null field. The quoted text names the field in that failure message, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_cf_home, "field 'homeImage'");
    target.homeImage = finder.castView(view, R.id.iv_cf_home, "field 'homeImage'");
    view = finder.findRequiredView(source, R.id.civ_cf_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.civ_cf_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_cf_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_cf_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_cf_level, "field 'level'");
    target.level = finder.castView(view, R.id.tv_cf_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.tv_cf_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_cf_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_cf_number, "field 'number'");
    target.number = finder.castView(view, R.id.tv_cf_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.tv_cf_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_cf_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.spv_speed, "field 'speed'");
    target.speed = finder.castView(view, R.id.spv_speed, "field 'speed'");
    view = finder.findRequiredView(source, R.id.tv_money_left, "field 'moneyLeft'");
    target.moneyLeft = finder.castView(view, R.id.tv_money_left, "field 'moneyLeft'");
    view = finder.findRequiredView(source, R.id.tv_money_right, "field 'moneyRight'");
    target.moneyRight = finder.castView(view, R.id.tv_money_right, "field 'moneyRight'");
    view = finder.findRequiredView(source, R.id.cv_head, "field 'head'");
    target.head = finder.castView(view, R.id.cv_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.iv_identify, "field 'identify'");
    target.identify = finder.castView(view, R.id.iv_identify, "field 'identify'");
    // The field named city is bound to the tv_cf_distance id, so any text the holder writes to
    // city appears in that view.
    view = finder.findRequiredView(source, R.id.tv_cf_distance, "field 'city'");
    target.city = finder.castView(view, R.id.tv_cf_distance, "field 'city'");
    view = finder.findRequiredView(source, R.id.tv_crow_title, "field 'crowTitle'");
    target.crowTitle = finder.castView(view, R.id.tv_crow_title, "field 'crowTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'publishTime'");
    target.publishTime = finder.castView(view, R.id.tv_time, "field 'publishTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target in a field that becomes null after the first unbind. This is how a repeated
   * unbind is detected.
   */
  protected static class InnerUnbinder<T extends CrowdfundingViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of silently doing nothing, because the first call left target
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the set of fields that bind filled, so the holder drops its references to the
     * views. Any field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.homeImage = null;
      target.avatar = null;
      target.name = null;
      target.level = null;
      target.content = null;
      target.number = null;
      target.time = null;
      target.speed = null;
      target.moneyLeft = null;
      target.moneyRight = null;
      target.head = null;
      target.identify = null;
      target.city = null;
      target.crowTitle = null;
      target.publishTime = null;
    }
  }
}
