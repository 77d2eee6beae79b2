/*
 * Connects GiftWindowActivity to its layout: the pager, the back image, the count text and four
 * dot images are each looked up by id and cast to their field type. No listeners are attached
 * here, so the unbinder only nulls these seven fields, and it throws IllegalStateException if
 * unbind runs a second time.
 */
package com.pellerio.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class GiftWindowActivity$$ViewBinder<T extends com.pellerio.mine.activity.GiftWindowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when an id is absent from source; the quoted text names the target
    // field in that error.
    view = finder.findRequiredView(source, R.id.vp_gift_window, "field 'mViewPager'");
    // castView casts the view to the field's type, here ViewPager, failing with the field name if
    // the class does not match.
    target.mViewPager = finder.castView(view, R.id.vp_gift_window, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_back_gift_window, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_back_gift_window, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_number_gift_window, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_number_gift_window, "field 'mTextView'");
    // The four position ids bind in order to mImageView0 through mImageView3, which the activity
    // uses as the dots for pages 0 to 3.
    view = finder.findRequiredView(source, R.id.iv_position0_gift_window, "field 'mImageView0'");
    target.mImageView0 = finder.castView(view, R.id.iv_position0_gift_window, "field 'mImageView0'");
    view = finder.findRequiredView(source, R.id.iv_position1_gift_window, "field 'mImageView1'");
    target.mImageView1 = finder.castView(view, R.id.iv_position1_gift_window, "field 'mImageView1'");
    view = finder.findRequiredView(source, R.id.iv_position2_gift_window, "field 'mImageView2'");
    target.mImageView2 = finder.castView(view, R.id.iv_position2_gift_window, "field 'mImageView2'");
    view = finder.findRequiredView(source, R.id.iv_position3_gift_window, "field 'mImageView3'");
    target.mImageView3 = finder.castView(view, R.id.iv_position3_gift_window, "field 'mImageView3'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.pellerio.mine.activity.GiftWindowActivity> implements Unbinder {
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

    /**
     * Only the references are nulled; bind attached no listeners, so there is nothing else to
     * detach.
     */
    protected void unbind(T target) {
      target.mViewPager = null;
      target.mImageView = null;
      target.mTextView = null;
      target.mImageView0 = null;
      target.mImageView1 = null;
      target.mImageView2 = null;
      target.mImageView3 = null;
    }
  }
}
