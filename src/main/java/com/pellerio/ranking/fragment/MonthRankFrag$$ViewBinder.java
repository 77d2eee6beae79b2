/*
 * Binds the MonthRankFrag view fields by looking up each resource id in the source view tree
 * through the Finder, casting it to the field's type and storing it on the target. The bind order
 * is the top spacer, the second-place group, the third-place group, the first-place group, the row
 * container and then the bottom view. bind returns an InnerUnbinder that holds the target and
 * later sets those same fields back to null. Every listed id must exist under source when bind
 * runs, and an unbinder can clear its target only once.
 */
package com.pellerio.ranking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

/**
 * The type bound T lets this binder serve MonthRankFrag or any subclass, while the assignments can
 * still reach the fragment's package-visible fields directly.
 */
public class MonthRankFrag$$ViewBinder<T extends com.pellerio.ranking.fragment.MonthRankFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so a subclass that overrides createUnbinder gets
    // its own unbinder returned for the same target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing under source, and the quoted description
    // names the field in that error. A layout that drops any of these ids therefore fails at bind
    // time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    // mViewTop is declared as a plain View, so the found view is assigned without a castView step.
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.tv_number_second, "field 'mTvNumberSecond'");
    // castView checks the view against the field's type and throws with the same field description
    // on a mismatch, for example if tv_number_second were inflated as an ImageView.
    target.mTvNumberSecond = (TextView) finder.castView(view, R.id.tv_number_second, "field 'mTvNumberSecond'");
    view = finder.findRequiredView(source, R.id.civ_avatar_second, "field 'mCivAvatarSecond'");
    target.mCivAvatarSecond = (CircleImageView) finder.castView(view, R.id.civ_avatar_second, "field 'mCivAvatarSecond'");
    view = finder.findRequiredView(source, R.id.identify_second, "field 'mIdentifySecond'");
    target.mIdentifySecond = (ImageView) finder.castView(view, R.id.identify_second, "field 'mIdentifySecond'");
    view = finder.findRequiredView(source, R.id.tv_name_second, "field 'mTvNameSecond'");
    target.mTvNameSecond = (TextView) finder.castView(view, R.id.tv_name_second, "field 'mTvNameSecond'");
    view = finder.findRequiredView(source, R.id.tv_lever_second, "field 'mTvLeverSecond'");
    target.mTvLeverSecond = (TextView) finder.castView(view, R.id.tv_lever_second, "field 'mTvLeverSecond'");
    view = finder.findRequiredView(source, R.id.tv_number_flower_second, "field 'mTvNumberFlowerSecond'");
    target.mTvNumberFlowerSecond = (TextView) finder.castView(view, R.id.tv_number_flower_second, "field 'mTvNumberFlowerSecond'");
    view = finder.findRequiredView(source, R.id.tv_name_flower_second, "field 'mTvNameFlowerSecond'");
    target.mTvNameFlowerSecond = (TextView) finder.castView(view, R.id.tv_name_flower_second, "field 'mTvNameFlowerSecond'");
    view = finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'");
    target.mRlSecond = (RelativeLayout) finder.castView(view, R.id.rl_second, "field 'mRlSecond'");
    view = finder.findRequiredView(source, R.id.tv_number_three, "field 'mTvNumberThree'");
    target.mTvNumberThree = (TextView) finder.castView(view, R.id.tv_number_three, "field 'mTvNumberThree'");
    view = finder.findRequiredView(source, R.id.civ_avatar_three, "field 'mCivAvatarThree'");
    target.mCivAvatarThree = (CircleImageView) finder.castView(view, R.id.civ_avatar_three, "field 'mCivAvatarThree'");
    view = finder.findRequiredView(source, R.id.identify_three, "field 'mIdentifyThree'");
    target.mIdentifyThree = (ImageView) finder.castView(view, R.id.identify_three, "field 'mIdentifyThree'");
    view = finder.findRequiredView(source, R.id.tv_name_three, "field 'mTvNameThree'");
    target.mTvNameThree = (TextView) finder.castView(view, R.id.tv_name_three, "field 'mTvNameThree'");
    view = finder.findRequiredView(source, R.id.tv_lever_three, "field 'mTvLeverThree'");
    target.mTvLeverThree = (TextView) finder.castView(view, R.id.tv_lever_three, "field 'mTvLeverThree'");
    view = finder.findRequiredView(source, R.id.tv_number_flower_three, "field 'mTvNumberFlowerThree'");
    target.mTvNumberFlowerThree = (TextView) finder.castView(view, R.id.tv_number_flower_three, "field 'mTvNumberFlowerThree'");
    view = finder.findRequiredView(source, R.id.tv_name_flower_three, "field 'mTvNameFlowerThree'");
    target.mTvNameFlowerThree = (TextView) finder.castView(view, R.id.tv_name_flower_three, "field 'mTvNameFlowerThree'");
    view = finder.findRequiredView(source, R.id.rl_three, "field 'mRlThree'");
    target.mRlThree = (RelativeLayout) finder.castView(view, R.id.rl_three, "field 'mRlThree'");
    view = finder.findRequiredView(source, R.id.tv_number_frist, "field 'mTvNumberFrist'");
    target.mTvNumberFrist = (TextView) finder.castView(view, R.id.tv_number_frist, "field 'mTvNumberFrist'");
    view = finder.findRequiredView(source, R.id.civ_avatar_first, "field 'mCivAvatarFirst'");
    target.mCivAvatarFirst = (CircleImageView) finder.castView(view, R.id.civ_avatar_first, "field 'mCivAvatarFirst'");
    view = finder.findRequiredView(source, R.id.identify_first, "field 'mIdentifyFirst'");
    target.mIdentifyFirst = (ImageView) finder.castView(view, R.id.identify_first, "field 'mIdentifyFirst'");
    view = finder.findRequiredView(source, R.id.tv_name_first, "field 'mTvNameFirst'");
    target.mTvNameFirst = (TextView) finder.castView(view, R.id.tv_name_first, "field 'mTvNameFirst'");
    view = finder.findRequiredView(source, R.id.tv_lever_first, "field 'mTvLeverFirst'");
    target.mTvLeverFirst = (TextView) finder.castView(view, R.id.tv_lever_first, "field 'mTvLeverFirst'");
    view = finder.findRequiredView(source, R.id.tv_number_flower_first, "field 'mTvNumberFlowerFirst'");
    target.mTvNumberFlowerFirst = (TextView) finder.castView(view, R.id.tv_number_flower_first, "field 'mTvNumberFlowerFirst'");
    view = finder.findRequiredView(source, R.id.tv_name_flower_first, "field 'mTvNameFlowerFirst'");
    target.mTvNameFlowerFirst = (TextView) finder.castView(view, R.id.tv_name_flower_first, "field 'mTvNameFlowerFirst'");
    view = finder.findRequiredView(source, R.id.rl_first, "field 'mRlFirst'");
    target.mRlFirst = (RelativeLayout) finder.castView(view, R.id.rl_first, "field 'mRlFirst'");
    view = finder.findRequiredView(source, R.id.ll_top_ranking, "field 'mLlTopRanking'");
    target.mLlTopRanking = (LinearLayout) finder.castView(view, R.id.ll_top_ranking, "field 'mLlTopRanking'");
    // mViewBottom is the second field typed as a plain View, so like mViewTop it is assigned
    // directly.
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mViewBottom = view;
    // The returned unbinder keeps a reference to target until unbind is called, so the caller must
    // call unbind to release it.
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an InnerUnbinder subclass whose unbind(T) also
   * clears their extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Simple unbinder that just nulls-out all views. */
  protected static class InnerUnbinder<T extends com.pellerio.ranking.fragment.MonthRankFrag> implements Unbinder {
    /**
     * Non-null means the bindings are still live, and null means they have already been cleared.
     * The field serves both as the state flag and as the reference to release.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind is final so that the already-cleared check and the clearing of target always run
     * around whatever unbind(T) a subclass supplies.
     */
    @Override public final void unbind() {
      // A second call on the same unbinder reaches this line with target already null, so it
      // throws instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The reference is dropped only after the fields are nulled, so the unbind(T) call above
      // still receives the live fragment.
      target = null;
    }

    /**
     * The fields cleared here mirror the fields that bind assigns. A field added to bind must be
     * added here as well, or it will keep its view after unbind.
     */
    protected void unbind(T target) {
      target.mViewTop = null;
      target.mTvNumberSecond = null;
      target.mCivAvatarSecond = null;
      target.mIdentifySecond = null;
      target.mTvNameSecond = null;
      target.mTvLeverSecond = null;
      target.mTvNumberFlowerSecond = null;
      target.mTvNameFlowerSecond = null;
      target.mRlSecond = null;
      target.mTvNumberThree = null;
      target.mCivAvatarThree = null;
      target.mIdentifyThree = null;
      target.mTvNameThree = null;
      target.mTvLeverThree = null;
      target.mTvNumberFlowerThree = null;
      target.mTvNameFlowerThree = null;
      target.mRlThree = null;
      target.mTvNumberFrist = null;
      target.mCivAvatarFirst = null;
      target.mIdentifyFirst = null;
      target.mTvNameFirst = null;
      target.mTvLeverFirst = null;
      target.mTvNumberFlowerFirst = null;
      target.mTvNameFlowerFirst = null;
      target.mRlFirst = null;
      target.mLlTopRanking = null;
      target.mViewBottom = null;
    }
  }
}
