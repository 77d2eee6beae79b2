/*
 * Binds the ranking header's views into a DayRankFrag and later clears them. bind looks up each
 * required view id in the source through the Finder, casts it to the field's declared type and
 * stores it in the target. It then returns an InnerUnbinder that holds the target. That unbinder's
 * unbind nulls the same fields and can run only once. Each lookup passes a field description so
 * that a missing view or a wrong type can be reported by field name.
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
 * Implements the library's ViewBinder for DayRankFrag and any subclass of it. The fields it writes
 * must not be private, because they are assigned directly on the target.
 */
public class DayRankFrag$$ViewBinder<T extends DayRankFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup. If a required view is missing, the Finder's
    // exception leaves bind before the unbinder is returned, so the caller gets no unbinder for a
    // partly bound target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // mViewTop is declared as a plain View, so the found view is stored without castView.
    // mViewBottom is handled the same way at the end.
    view = (View) finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mViewTop = view;
    view = (View) finder.findRequiredView(source, R.id.tv_number_second, "field 'mTvNumberSecond'");
    // castView checks the found view against the field type. A layout whose tv_number_second is
    // not a TextView fails here and names 'mTvNumberSecond'.
    target.mTvNumberSecond = (TextView) finder.castView(view, R.id.tv_number_second, "field 'mTvNumberSecond'");
    view = (View) finder.findRequiredView(source, R.id.civ_avatar_second, "field 'mCivAvatarSecond'");
    target.mCivAvatarSecond = (CircleImageView) finder.castView(view, R.id.civ_avatar_second, "field 'mCivAvatarSecond'");
    view = (View) finder.findRequiredView(source, R.id.identify_second, "field 'mIdentifySecond'");
    target.mIdentifySecond = (ImageView) finder.castView(view, R.id.identify_second, "field 'mIdentifySecond'");
    view = (View) finder.findRequiredView(source, R.id.tv_name_second, "field 'mTvNameSecond'");
    target.mTvNameSecond = (TextView) finder.castView(view, R.id.tv_name_second, "field 'mTvNameSecond'");
    view = (View) finder.findRequiredView(source, R.id.tv_lever_second, "field 'mTvLeverSecond'");
    target.mTvLeverSecond = (TextView) finder.castView(view, R.id.tv_lever_second, "field 'mTvLeverSecond'");
    view = (View) finder.findRequiredView(source, R.id.tv_number_flower_second, "field 'mTvNumberFlowerSecond'");
    target.mTvNumberFlowerSecond = (TextView) finder.castView(view, R.id.tv_number_flower_second, "field 'mTvNumberFlowerSecond'");
    view = (View) finder.findRequiredView(source, R.id.tv_name_flower_second, "field 'mTvNameFlowerSecond'");
    target.mTvNameFlowerSecond = (TextView) finder.castView(view, R.id.tv_name_flower_second, "field 'mTvNameFlowerSecond'");
    view = (View) finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'");
    target.mRlSecond = (RelativeLayout) finder.castView(view, R.id.rl_second, "field 'mRlSecond'");
    view = (View) finder.findRequiredView(source, R.id.tv_number_three, "field 'mTvNumberThree'");
    target.mTvNumberThree = (TextView) finder.castView(view, R.id.tv_number_three, "field 'mTvNumberThree'");
    view = (View) finder.findRequiredView(source, R.id.civ_avatar_three, "field 'mCivAvatarThree'");
    target.mCivAvatarThree = (CircleImageView) finder.castView(view, R.id.civ_avatar_three, "field 'mCivAvatarThree'");
    view = (View) finder.findRequiredView(source, R.id.identify_three, "field 'mIdentifyThree'");
    target.mIdentifyThree = (ImageView) finder.castView(view, R.id.identify_three, "field 'mIdentifyThree'");
    view = (View) finder.findRequiredView(source, R.id.tv_name_three, "field 'mTvNameThree'");
    target.mTvNameThree = (TextView) finder.castView(view, R.id.tv_name_three, "field 'mTvNameThree'");
    view = (View) finder.findRequiredView(source, R.id.tv_lever_three, "field 'mTvLeverThree'");
    target.mTvLeverThree = (TextView) finder.castView(view, R.id.tv_lever_three, "field 'mTvLeverThree'");
    view = (View) finder.findRequiredView(source, R.id.tv_number_flower_three, "field 'mTvNumberFlowerThree'");
    target.mTvNumberFlowerThree = (TextView) finder.castView(view, R.id.tv_number_flower_three, "field 'mTvNumberFlowerThree'");
    view = (View) finder.findRequiredView(source, R.id.tv_name_flower_three, "field 'mTvNameFlowerThree'");
    target.mTvNameFlowerThree = (TextView) finder.castView(view, R.id.tv_name_flower_three, "field 'mTvNameFlowerThree'");
    view = (View) finder.findRequiredView(source, R.id.rl_three, "field 'mRlThree'");
    target.mRlThree = (RelativeLayout) finder.castView(view, R.id.rl_three, "field 'mRlThree'");
    // The id tv_number_frist and the field mTvNumberFrist keep their spelling. They must match the
    // layout and the fragment exactly, or the lookup or the compile fails.
    view = (View) finder.findRequiredView(source, R.id.tv_number_frist, "field 'mTvNumberFrist'");
    target.mTvNumberFrist = (TextView) finder.castView(view, R.id.tv_number_frist, "field 'mTvNumberFrist'");
    view = (View) finder.findRequiredView(source, R.id.civ_avatar_first, "field 'mCivAvatarFirst'");
    target.mCivAvatarFirst = (CircleImageView) finder.castView(view, R.id.civ_avatar_first, "field 'mCivAvatarFirst'");
    view = (View) finder.findRequiredView(source, R.id.identify_first, "field 'mIdentifyFirst'");
    target.mIdentifyFirst = (ImageView) finder.castView(view, R.id.identify_first, "field 'mIdentifyFirst'");
    view = (View) finder.findRequiredView(source, R.id.tv_name_first, "field 'mTvNameFirst'");
    target.mTvNameFirst = (TextView) finder.castView(view, R.id.tv_name_first, "field 'mTvNameFirst'");
    view = (View) finder.findRequiredView(source, R.id.tv_lever_first, "field 'mTvLeverFirst'");
    target.mTvLeverFirst = (TextView) finder.castView(view, R.id.tv_lever_first, "field 'mTvLeverFirst'");
    view = (View) finder.findRequiredView(source, R.id.tv_number_flower_first, "field 'mTvNumberFlowerFirst'");
    target.mTvNumberFlowerFirst = (TextView) finder.castView(view, R.id.tv_number_flower_first, "field 'mTvNumberFlowerFirst'");
    view = (View) finder.findRequiredView(source, R.id.tv_name_flower_first, "field 'mTvNameFlowerFirst'");
    target.mTvNameFlowerFirst = (TextView) finder.castView(view, R.id.tv_name_flower_first, "field 'mTvNameFlowerFirst'");
    view = (View) finder.findRequiredView(source, R.id.rl_first, "field 'mRlFirst'");
    target.mRlFirst = (RelativeLayout) finder.castView(view, R.id.rl_first, "field 'mRlFirst'");
    // mLlTopRanking wraps the three podium slots. It is bound like the others, but the fragment
    // code never reads it.
    view = (View) finder.findRequiredView(source, R.id.ll_top_ranking, "field 'mLlTopRanking'");
    target.mLlTopRanking = (LinearLayout) finder.castView(view, R.id.ll_top_ranking, "field 'mLlTopRanking'");
    view = (View) finder.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mViewBottom = view;
    return unbinder;
  }

  /**
   * Factory for the unbinder. A subclass binder can override it to return an InnerUnbinder
   * subclass that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target so its view fields can be cleared later. Once unbind has run, the
   * unbinder is spent.
   */
  protected static class InnerUnbinder<T extends DayRankFrag> implements Unbinder {
    /**
     * A null target marks bindings already cleared. unbind sets it to null after clearing.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target already null and throws, instead of silently clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the fragment be collected even while this unbinder is still
      // held elsewhere.
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so that no view of the released layout stays
     * reachable through the fragment. Subclasses can override this and call super to clear
     * additional fields.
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
