/*
 * Fills and clears the five view fields of TrendDetialFlowerViewHolder for ButterKnife. bind looks
 * up each required view by id in the source and casts it to the field's type, and the returned
 * InnerUnbinder later nulls those same fields. The ids and fields here must match the holder's
 * BindView annotations one for one.
 */
package com.pellerio.trend.browseTrend.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class TrendDetialFlowerViewHolder$$ViewBinder<T extends TrendDetialFlowerViewHolder> implements ViewBinder<T> {
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, so a layout without tv_get_flower breaks at bind time rather than later.
        view = finder.findRequiredView(source, R.id.tv_get_flower, "field 'mTvGetFlower'");
        target.mTvGetFlower = finder.castView(view, R.id.tv_get_flower, "field 'mTvGetFlower'");
        view = finder.findRequiredView(source, R.id.iv_flower, "field 'mIvFlower'");
        target.mIvFlower = finder.castView(view, R.id.iv_flower, "field 'mIvFlower'");
        view = finder.findRequiredView(source, R.id.tv_get_flower_num, "field 'mTvGetFlowerNum'");
        target.mTvGetFlowerNum = finder.castView(view, R.id.tv_get_flower_num, "field 'mTvGetFlowerNum'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_end_flower, "field 'mTvEndFlower'");
        target.mTvEndFlower = finder.castView(view, R.id.tv_end_flower, "field 'mTvEndFlower'");
        return unbinder;
    }

    /**
     * A protected hook, so a subclass binder can return its own InnerUnbinder that also clears
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TrendDetialFlowerViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Works only once: the first call nulls the fields and drops target, and a second call
         * finds target null and throws.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears every field that bind assigned, so the holder keeps no view references after
         * unbinding.
         */
        protected void unbind(T target) {
            target.mTvGetFlower = null;
            target.mIvFlower = null;
            target.mTvGetFlowerNum = null;
            target.mTvTime = null;
            target.mTvEndFlower = null;
        }
    }
}
