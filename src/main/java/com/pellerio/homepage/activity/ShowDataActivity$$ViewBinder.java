/*
 * Binds the profile screen's views to ShowDataActivity's fields with Butter Knife and hands back
 * an unbinder that clears them. bind fetches each required view by id, casts it to its field's
 * type and assigns it, one pair of calls per field; no listeners are attached, so unbinding is
 * just nulling every field once. The binder and the unbinder must name the same fields: one bound
 * here but not nulled there would keep its view reachable after unbind.
 */
package com.pellerio.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.view.FlowLayout;
import com.pellerio.view.ModifyView;

public class ShowDataActivity$$ViewBinder<T extends ShowDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before any lookup; since no listener needs clearing later, it holds only the activity.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with the quoted field description in its message,
    // so a layout lacking any of these views fails at bind time rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.layout_top, "field 'mLayoutTop'");
    // castView casts to the field's declared type, here ModifyView; if the layout puts a different
    // view class under this id, bind fails at this step.
    view = finder.findRequiredView(source, R.id.mv_true_name, "field 'mMvTrueName'");
    target.mMvTrueName = finder.castView(view, R.id.mv_true_name, "field 'mMvTrueName'");
    view = finder.findRequiredView(source, R.id.tv_detail_one, "field 'mTvDetailOne'");
    target.mTvDetailOne = finder.castView(view, R.id.tv_detail_one, "field 'mTvDetailOne'");
    view = finder.findRequiredView(source, R.id.mv_nickname, "field 'mMvNickname'");
    target.mMvNickname = finder.castView(view, R.id.mv_nickname, "field 'mMvNickname'");
    view = finder.findRequiredView(source, R.id.mv_girl_age, "field 'mMvGirlAge'");
    target.mMvGirlAge = finder.castView(view, R.id.mv_girl_age, "field 'mMvGirlAge'");
    view = finder.findRequiredView(source, R.id.mv_constellation, "field 'mMvConstellation'");
    target.mMvConstellation = finder.castView(view, R.id.mv_constellation, "field 'mMvConstellation'");
    view = finder.findRequiredView(source, R.id.tv_detail_two, "field 'mTvDetailTwo'");
    target.mTvDetailTwo = finder.castView(view, R.id.tv_detail_two, "field 'mTvDetailTwo'");
    view = finder.findRequiredView(source, R.id.mv_man_truename, "field 'mMvManTruename'");
    target.mMvManTruename = finder.castView(view, R.id.mv_man_truename, "field 'mMvManTruename'");
    view = finder.findRequiredView(source, R.id.mv_man_age, "field 'mMvManAge'");
    target.mMvManAge = finder.castView(view, R.id.mv_man_age, "field 'mMvManAge'");
    view = finder.findRequiredView(source, R.id.mv_man_occupation, "field 'mMvManOccupation'");
    target.mMvManOccupation = finder.castView(view, R.id.mv_man_occupation, "field 'mMvManOccupation'");
    view = finder.findRequiredView(source, R.id.mv_man_money, "field 'mMvManMoney'");
    target.mMvManMoney = finder.castView(view, R.id.mv_man_money, "field 'mMvManMoney'");
    view = finder.findRequiredView(source, R.id.mv_man_car, "field 'mMvManCar'");
    target.mMvManCar = finder.castView(view, R.id.mv_man_car, "field 'mMvManCar'");
    // The hobby area is the only FlowLayout among the bound fields, so its layout entry must be
    // that class.
    view = finder.findRequiredView(source, R.id.fl_hobby, "field 'mFlHobby'");
    target.mFlHobby = finder.castView(view, R.id.fl_hobby, "field 'mFlHobby'");
    view = finder.findRequiredView(source, R.id.mv_man_marriage, "field 'mMvManMarriage'");
    target.mMvManMarriage = finder.castView(view, R.id.mv_man_marriage, "field 'mMvManMarriage'");
    view = finder.findRequiredView(source, R.id.mv_girl_occupation, "field 'mMvGirlOccupation'");
    target.mMvGirlOccupation = finder.castView(view, R.id.mv_girl_occupation, "field 'mMvGirlOccupation'");
    view = finder.findRequiredView(source, R.id.mv_girl_birthday, "field 'mMvGirlBirthday'");
    target.mMvGirlBirthday = finder.castView(view, R.id.mv_girl_birthday, "field 'mMvGirlBirthday'");
    view = finder.findRequiredView(source, R.id.mv_height, "field 'mMvHeight'");
    target.mMvHeight = finder.castView(view, R.id.mv_height, "field 'mMvHeight'");
    view = finder.findRequiredView(source, R.id.mv_bwh, "field 'mMvBwh'");
    target.mMvBwh = finder.castView(view, R.id.mv_bwh, "field 'mMvBwh'");
    // Last lookup; the order has no effect beyond which missing view is reported first.
    view = finder.findRequiredView(source, R.id.sv_outside, "field 'mSvOutside'");
    target.mSvOutside = finder.castView(view, R.id.sv_outside, "field 'mSvOutside'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShowDataActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of nulling fields on a target already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected and arms the guard above.
      target = null;
    }

    /**
     * Clears all 21 fields bound above, in the same order; each view bound in bind needs a
     * matching line here.
     */
    protected void unbind(T target) {
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mLayoutTop = null;
      target.mMvTrueName = null;
      target.mTvDetailOne = null;
      target.mMvNickname = null;
      target.mMvGirlAge = null;
      target.mMvConstellation = null;
      target.mTvDetailTwo = null;
      target.mMvManTruename = null;
      target.mMvManAge = null;
      target.mMvManOccupation = null;
      target.mMvManMoney = null;
      target.mMvManCar = null;
      target.mFlHobby = null;
      target.mMvManMarriage = null;
      target.mMvGirlOccupation = null;
      target.mMvGirlBirthday = null;
      target.mMvHeight = null;
      target.mMvBwh = null;
      target.mSvOutside = null;
    }
  }
}
