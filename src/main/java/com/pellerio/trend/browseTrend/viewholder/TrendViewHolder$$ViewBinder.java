/*
 * Connects a TrendViewHolder's view fields to the views of its item layout, and later releases
 * them, using ButterKnife's ViewBinder contract. bind first creates the unbinder for the target.
 * It then takes each field in turn: it looks up the required view in source by id through the
 * Finder, casts it to the field's type and stores it on the target. The returned InnerUnbinder
 * keeps the target until unbind is called once, which nulls the same fields. bind must run before
 * the holder reads any of these fields.
 */
package com.pellerio.trend.browseTrend.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pay.R;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.view.MinSizeImageView;
import com.pellerio.view.MinSizeVideoView;
import com.pellerio.view.RoundProgressBar;

/**
 * T is bounded by TrendViewHolder, so this binder also accepts subclasses of the holder. The
 * fields it fills are written directly from this class, so they must stay visible to this package.
 */
public class TrendViewHolder$$ViewBinder<T extends TrendViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, through the overridable createUnbinder, so a
        // subclass binder can supply an unbinder that clears extra fields.
        TrendViewHolder$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
        // findRequiredView fails instead of returning null when the id is absent from source. The
        // quoted description is what the Finder reports in that failure, so it names the field.
        // castView then checks the view's type; for example, a view under R.id.icon that is not a
        // CircleImageView is reported against field 'mIcon'.
        View view0 = (View) finder.findRequiredView(source, R.id.icon, "field \'mIcon\'");
        target.mIcon = (CircleImageView) finder.castView(view0, R.id.icon, "field \'mIcon\'");
        // The ids come from three R classes: icon and time use the imported one, top uses the
        // keyboard module's, and the rest use the pellerio module's. Each
        // findRequiredView/castView pair passes the same constant, so a failed cast is reported
        // against the id that was looked up.
        View view1 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.iv_identify, "field \'mIvIdentify\'");
        target.mIvIdentify = (ImageView) finder.castView(view1, com.veldalin.pellerio.R.id.iv_identify, "field \'mIvIdentify\'");
        View view2 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.name, "field \'mName\'");
        target.mName = (TextView) finder.castView(view2, com.veldalin.pellerio.R.id.name, "field \'mName\'");
        View view3 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.rating, "field \'mRating\'");
        target.mRating = (TextView) finder.castView(view3, com.veldalin.pellerio.R.id.rating, "field \'mRating\'");
        View view4 = (View) finder.findRequiredView(source, com.veldalin.keyboard.R.id.top, "field \'mTop\'");
        target.mTop = (TextView) finder.castView(view4, com.veldalin.keyboard.R.id.top, "field \'mTop\'");
        View view5 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.rl_name, "field \'mRlName\'");
        target.mRlName = (RelativeLayout) finder.castView(view5, com.veldalin.pellerio.R.id.rl_name, "field \'mRlName\'");
        View view6 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.tv_cf_distance, "field \'mTvCfDistance\'");
        target.mTvCfDistance = (TextView) finder.castView(view6, com.veldalin.pellerio.R.id.tv_cf_distance, "field \'mTvCfDistance\'");
        View view7 = (View) finder.findRequiredView(source, R.id.time, "field \'mTime\'");
        target.mTime = (TextView) finder.castView(view7, R.id.time, "field \'mTime\'");
        View view8 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.followed, "field \'mFollowed\'");
        target.mFollowed = (TextView) finder.castView(view8, com.veldalin.pellerio.R.id.followed, "field \'mFollowed\'");
        View view9 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.iv_bottom_rect, "field \'mIvBottomRect\'");
        target.mIvBottomRect = (ImageView) finder.castView(view9, com.veldalin.pellerio.R.id.iv_bottom_rect, "field \'mIvBottomRect\'");
        View view10 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.content, "field \'mContent\'");
        target.mContent = (TextView) finder.castView(view10, com.veldalin.pellerio.R.id.content, "field \'mContent\'");
        // These two fields use project view types, so the layout must hold exactly those classes,
        // or subclasses of them, under these ids.
        View view11 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.imageSingle, "field \'mImageSingle\'");
        target.mImageSingle = (MinSizeImageView) finder.castView(view11, com.veldalin.pellerio.R.id.imageSingle, "field \'mImageSingle\'");
        View view12 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.videoSingle, "field \'mVideoSingle\'");
        target.mVideoSingle = (MinSizeVideoView) finder.castView(view12, com.veldalin.pellerio.R.id.videoSingle, "field \'mVideoSingle\'");
        View view13 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.imagesLayout0, "field \'mImagesLayout0\'");
        target.mImagesLayout0 = (LinearLayout) finder.castView(view13, com.veldalin.pellerio.R.id.imagesLayout0, "field \'mImagesLayout0\'");
        View view14 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.imagesLayout1, "field \'mImagesLayout1\'");
        target.mImagesLayout1 = (LinearLayout) finder.castView(view14, com.veldalin.pellerio.R.id.imagesLayout1, "field \'mImagesLayout1\'");
        View view15 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.imagesLayout2, "field \'mImagesLayout2\'");
        target.mImagesLayout2 = (LinearLayout) finder.castView(view15, com.veldalin.pellerio.R.id.imagesLayout2, "field \'mImagesLayout2\'");
        View view16 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.imageLayout, "field \'mImageLayout\'");
        target.mImageLayout = (LinearLayout) finder.castView(view16, com.veldalin.pellerio.R.id.imageLayout, "field \'mImageLayout\'");
        View view17 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.tv_flower, "field \'mTvFlower\'");
        target.mTvFlower = (TextView) finder.castView(view17, com.veldalin.pellerio.R.id.tv_flower, "field \'mTvFlower\'");
        View view18 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.giftBtn, "field \'mGiftBtn\'");
        target.mGiftBtn = (TextView) finder.castView(view18, com.veldalin.pellerio.R.id.giftBtn, "field \'mGiftBtn\'");
        View view19 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.commentBtn, "field \'mCommentBtn\'");
        target.mCommentBtn = (TextView) finder.castView(view19, com.veldalin.pellerio.R.id.commentBtn, "field \'mCommentBtn\'");
        View view20 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.tv_share_item_trend, "field \'mTvShareItemTrend\'");
        target.mTvShareItemTrend = (TextView) finder.castView(view20, com.veldalin.pellerio.R.id.tv_share_item_trend, "field \'mTvShareItemTrend\'");
        View view21 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.rl_share_item_trend, "field \'mRlShareItemTrend\'");
        target.mRlShareItemTrend = (RelativeLayout) finder.castView(view21, com.veldalin.pellerio.R.id.rl_share_item_trend, "field \'mRlShareItemTrend\'");
        View view22 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.goodCommentLayout, "field \'mGoodCommentLayout\'");
        target.mGoodCommentLayout = (LinearLayout) finder.castView(view22, com.veldalin.pellerio.R.id.goodCommentLayout, "field \'mGoodCommentLayout\'");
        // mViCrowLine is declared as a plain View, so the found view is stored without castView,
        // and any view type under vi_crow_line is accepted.
        View view23 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.vi_crow_line, "field \'mViCrowLine\'");
        target.mViCrowLine = view23;
        View view24 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.tv_show_crowd_title, "field \'mTvShowCrowdTitle\'");
        target.mTvShowCrowdTitle = (TextView) finder.castView(view24, com.veldalin.pellerio.R.id.tv_show_crowd_title, "field \'mTvShowCrowdTitle\'");
        View view25 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.rpb_progress, "field \'mRpbProgress\'");
        target.mRpbProgress = (RoundProgressBar) finder.castView(view25, com.veldalin.pellerio.R.id.rpb_progress, "field \'mRpbProgress\'");
        View view26 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.trend_item_bottom, "field \'mTrendItemBottom\'");
        target.mTrendItemBottom = (RelativeLayout) finder.castView(view26, com.veldalin.pellerio.R.id.trend_item_bottom, "field \'mTrendItemBottom\'");
        View view27 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.cv_head, "field \'mCvHead\'");
        target.mCvHead = (CardView) finder.castView(view27, com.veldalin.pellerio.R.id.cv_head, "field \'mCvHead\'");
        // Each field depends only on its own id, so the order of lookups does not change the
        // result. A new field can go anywhere before the return, provided unbind(T) clears it too.
        View view28 = (View) finder.findRequiredView(source, com.veldalin.pellerio.R.id.trendItem, "field \'mTrendItem\'");
        target.mTrendItem = (LinearLayout) finder.castView(view28, com.veldalin.pellerio.R.id.trendItem, "field \'mTrendItem\'");
        // The caller owns the returned unbinder, and until unbind runs it keeps the holder
        // reachable.
        return unbinder;
    }

    /**
     * Receives the same target that bind fills, so the unbinder clears the fields of exactly that
     * instance.
     */
    protected TrendViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new TrendViewHolder$$ViewBinder.InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends TrendViewHolder> implements Unbinder {
        /**
         * Non-null from construction until the first unbind. Null afterwards marks the bindings as
         * cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Declared final so the run-once check cannot be bypassed; subclasses change what gets
         * cleared by overriding unbind(T) instead.
         */
        public final void unbind() {
            // A second call finds target null and throws IllegalStateException. For example, the
            // sequence bind, unbind, unbind fails on the second unbind.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Fields are cleared before the reference is dropped. In the reverse order,
                // unbind(T) would receive null and fail on its first field write.
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls the same fields that bind assigned, in the same order, so the holder no longer
         * references the layout's views. A field added to bind but not here would keep its view
         * after unbinding.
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
