/*
 * Connects the eleven fields of TrendDetialGiftViewHolder to views in the item layout, and clears
 * them again through InnerUnbinder. bind looks up each id with findRequiredView, then either casts
 * the view to the field type or, for the two fields declared as plain View, assigns it directly.
 * The unbinder holds the holder until its single unbind call, after which the bindings cannot be
 * cleared a second time.
 */
package com.pellerio.trend.browseTrend.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pay.R;
import com.pellerio.uikit.CircleImageView;

/**
 * Binds TrendDetialGiftViewHolder fields. The imported R here is com.veldalin.pay.R, so icon and
 * time resolve there. Every other id is written out with com.veldalin.pellerio.R, matching the
 * holder's annotations.
 */
public class TrendDetialGiftViewHolder$$ViewBinder<T extends TrendDetialGiftViewHolder> implements ViewBinder<T> {
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        // castView converts the view to the declared type of mIcon, CircleImageView, which is
        // inferred from the target field. A view of another class fails with this field's
        // description in the message.
        target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.iv_identify, "field 'mIvIdentify'");
        target.mIvIdentify = finder.castView(view, com.veldalin.pellerio.R.id.iv_identify, "field 'mIvIdentify'");
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.content1, "field 'mContent1'");
        target.mContent1 = finder.castView(view, com.veldalin.pellerio.R.id.content1, "field 'mContent1'");
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.iv_gift_image, "field 'mIvGiftImage'");
        target.mIvGiftImage = finder.castView(view, com.veldalin.pellerio.R.id.iv_gift_image, "field 'mIvGiftImage'");
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.tv_gift, "field 'mTvGift'");
        target.mTvGift = finder.castView(view, com.veldalin.pellerio.R.id.tv_gift, "field 'mTvGift'");
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.name, "field 'mName'");
        target.mName = finder.castView(view, com.veldalin.pellerio.R.id.name, "field 'mName'");
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.rating, "field 'mRating'");
        target.mRating = finder.castView(view, com.veldalin.pellerio.R.id.rating, "field 'mRating'");
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.bottom_view, "field 'mBottomView'");
        // mBottomView and mBottomViewGift are declared as View, so the found view is stored
        // without a cast.
        target.mBottomView = view;
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.bottom_view_gift, "field 'mBottomViewGift'");
        target.mBottomViewGift = view;
        // The id Commentlayout keeps its capital C, so renaming it in the layout means changing
        // this lookup and the holder's annotation together.
        view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.Commentlayout, "field 'mCommentlayout'");
        target.mCommentlayout = finder.castView(view, com.veldalin.pellerio.R.id.Commentlayout, "field 'mCommentlayout'");
        return unbinder;
    }

    /**
     * A protected hook, so a subclass binder can return an InnerUnbinder subclass that clears more
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TrendDetialGiftViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The null check makes a second unbind throw, because the first call already dropped
         * target after clearing it.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls all eleven fields in the same order that bind set them, leaving the holder with no
         * view references.
         */
        protected void unbind(T target) {
            target.mIcon = null;
            target.mIvIdentify = null;
            target.mContent1 = null;
            target.mIvGiftImage = null;
            target.mTvGift = null;
            target.mName = null;
            target.mRating = null;
            target.mTime = null;
            target.mBottomView = null;
            target.mBottomViewGift = null;
            target.mCommentlayout = null;
        }
    }
}
