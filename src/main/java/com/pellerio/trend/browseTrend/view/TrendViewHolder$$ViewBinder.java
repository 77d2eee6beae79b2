/*
 * Wires each view field of a TrendViewHolder to its view in the inflated item layout, and hands
 * back an unbinder that clears those fields again. bind looks up each id through the Finder, casts
 * the view to the field's declared type and stores it on the target, then returns the
 * InnerUnbinder made by createUnbinder. The unbinder keeps the holder until unbind is called.
 * unbind nulls the same twenty-nine fields and then drops its reference, so a second unbind call
 * is rejected. bind must run before any code reads the fields, and the ids and fields here must
 * stay in step with the @BindView annotations on the holder.
 */
package com.pellerio.trend.browseTrend.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

/**
 * The type parameter lets a binder for a subclass of TrendViewHolder assign to the same fields
 * without casting the target.
 */
public class TrendViewHolder$$ViewBinder<T extends TrendViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made first so it is ready to return; it only holds the target and does
        // nothing until unbind.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
        view = finder.findRequiredView(source, R.id.iv_identify, "field 'mIvIdentify'");
        target.mIvIdentify = finder.castView(view, R.id.iv_identify, "field 'mIvIdentify'");
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = finder.castView(view, R.id.name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.rating, "field 'mRating'");
        target.mRating = finder.castView(view, R.id.rating, "field 'mRating'");
        view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
        target.mTop = finder.castView(view, R.id.top, "field 'mTop'");
        view = finder.findRequiredView(source, R.id.rl_name, "field 'mRlName'");
        target.mRlName = finder.castView(view, R.id.rl_name, "field 'mRlName'");
        view = finder.findRequiredView(source, R.id.tv_cf_distance, "field 'mTvCfDistance'");
        target.mTvCfDistance = finder.castView(view, R.id.tv_cf_distance, "field 'mTvCfDistance'");
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.followed, "field 'mFollowed'");
        target.mFollowed = finder.castView(view, R.id.followed, "field 'mFollowed'");
        view = finder.findRequiredView(source, R.id.iv_bottom_rect, "field 'mIvBottomRect'");
        target.mIvBottomRect = finder.castView(view, R.id.iv_bottom_rect, "field 'mIvBottomRect'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.imageSingle, "field 'mImageSingle'");
        target.mImageSingle = finder.castView(view, R.id.imageSingle, "field 'mImageSingle'");
        view = finder.findRequiredView(source, R.id.videoSingle, "field 'mVideoSingle'");
        target.mVideoSingle = finder.castView(view, R.id.videoSingle, "field 'mVideoSingle'");
        view = finder.findRequiredView(source, R.id.imagesLayout0, "field 'mImagesLayout0'");
        target.mImagesLayout0 = finder.castView(view, R.id.imagesLayout0, "field 'mImagesLayout0'");
        view = finder.findRequiredView(source, R.id.imagesLayout1, "field 'mImagesLayout1'");
        target.mImagesLayout1 = finder.castView(view, R.id.imagesLayout1, "field 'mImagesLayout1'");
        view = finder.findRequiredView(source, R.id.imagesLayout2, "field 'mImagesLayout2'");
        target.mImagesLayout2 = finder.castView(view, R.id.imagesLayout2, "field 'mImagesLayout2'");
        view = finder.findRequiredView(source, R.id.imageLayout, "field 'mImageLayout'");
        target.mImageLayout = finder.castView(view, R.id.imageLayout, "field 'mImageLayout'");
        view = finder.findRequiredView(source, R.id.tv_flower, "field 'mTvFlower'");
        target.mTvFlower = finder.castView(view, R.id.tv_flower, "field 'mTvFlower'");
        view = finder.findRequiredView(source, R.id.giftBtn, "field 'mGiftBtn'");
        target.mGiftBtn = finder.castView(view, R.id.giftBtn, "field 'mGiftBtn'");
        view = finder.findRequiredView(source, R.id.commentBtn, "field 'mCommentBtn'");
        target.mCommentBtn = finder.castView(view, R.id.commentBtn, "field 'mCommentBtn'");
        view = finder.findRequiredView(source, R.id.tv_share_item_trend, "field 'mTvShareItemTrend'");
        target.mTvShareItemTrend = finder.castView(view, R.id.tv_share_item_trend, "field 'mTvShareItemTrend'");
        view = finder.findRequiredView(source, R.id.rl_share_item_trend, "field 'mRlShareItemTrend'");
        target.mRlShareItemTrend = finder.castView(view, R.id.rl_share_item_trend, "field 'mRlShareItemTrend'");
        view = finder.findRequiredView(source, R.id.goodCommentLayout, "field 'mGoodCommentLayout'");
        target.mGoodCommentLayout = finder.castView(view, R.id.goodCommentLayout, "field 'mGoodCommentLayout'");
        // mViCrowLine is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.vi_crow_line, "field 'mViCrowLine'");
        target.mViCrowLine = view;
        view = finder.findRequiredView(source, R.id.tv_show_crowd_title, "field 'mTvShowCrowdTitle'");
        target.mTvShowCrowdTitle = finder.castView(view, R.id.tv_show_crowd_title, "field 'mTvShowCrowdTitle'");
        view = finder.findRequiredView(source, R.id.rpb_progress, "field 'mRpbProgress'");
        target.mRpbProgress = finder.castView(view, R.id.rpb_progress, "field 'mRpbProgress'");
        view = finder.findRequiredView(source, R.id.trend_item_bottom, "field 'mTrendItemBottom'");
        target.mTrendItemBottom = finder.castView(view, R.id.trend_item_bottom, "field 'mTrendItemBottom'");
        view = finder.findRequiredView(source, R.id.cv_head, "field 'mCvHead'");
        target.mCvHead = finder.castView(view, R.id.cv_head, "field 'mCvHead'");
        view = finder.findRequiredView(source, R.id.trendItem, "field 'mTrendItem'");
        target.mTrendItem = finder.castView(view, R.id.trendItem, "field 'mTrendItem'");
        // The returned unbinder is the only handle for clearing these fields later, so the caller
        // must keep it if it wants to release the views.
        return unbinder;
    }

    /**
     * Protected factory so a subclass binder can supply an unbinder that clears extra fields; bind
     * always returns whatever this gives.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the bound holder between bind and unbind; a null target marks the bindings as already
     * cleared.
     */
    protected static class InnerUnbinder<T extends TrendViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the one-shot guard cannot be bypassed: the first call clears the fields and
         * nulls target, and any later call throws IllegalStateException. For example, calling
         * unbind() twice in a row throws on the second call.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every field that bind set, so the holder no longer keeps those views reachable.
         * This list must match bind's list field for field, or a view left out stays referenced
         * after unbind.
         */
        protected void unbind(T target) {
            target.mIcon = null;
            target.mIvIdentify = null;
            target.mName = null;
            target.mRating = null;
            target.mTop = null;
            target.mRlName = null;
            target.mTvCfDistance = null;
            target.mTime = null;
            target.mFollowed = null;
            target.mIvBottomRect = null;
            target.mContent = null;
            target.mImageSingle = null;
            target.mVideoSingle = null;
            target.mImagesLayout0 = null;
            target.mImagesLayout1 = null;
            target.mImagesLayout2 = null;
            target.mImageLayout = null;
            target.mTvFlower = null;
            target.mGiftBtn = null;
            target.mCommentBtn = null;
            target.mTvShareItemTrend = null;
            target.mRlShareItemTrend = null;
            target.mGoodCommentLayout = null;
            target.mViCrowLine = null;
            target.mTvShowCrowdTitle = null;
            target.mRpbProgress = null;
            target.mTrendItemBottom = null;
            target.mCvHead = null;
            target.mTrendItem = null;
        }
    }
}
