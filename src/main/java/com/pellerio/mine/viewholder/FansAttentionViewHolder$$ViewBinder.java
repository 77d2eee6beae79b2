/*
 * Binds a FansAttentionViewHolder's five views by id from the given source onto its fields and
 * returns an Unbinder. bind has to run before any of those fields are read. The unbinder clears
 * the same five fields exactly once, and a second unbind throws.
 */
package com.pellerio.mine.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

public class FansAttentionViewHolder$$ViewBinder<T extends FansAttentionViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before the lookups and holds the same target it will later
        // clear.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is absent from the source, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar'");
        // castView converts to the field's declared type and reports the field name if the view
        // has another type.
        target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
        view = finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
        target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
        target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
        target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
        return unbinder;
    }

    /**
     * A protected hook, so a subclass binder can supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends FansAttentionViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the once-only guard cannot be bypassed by a subclass.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                // Dropping the target reference makes any later unbind call hit the exception
                // branch.
                this.target = null;
            }
        }

        /**
         * Overridable; a subclass would null its own extra fields here.
         */
        protected void unbind(T target) {
            target.civAvatar = null;
            target.ivIdentify = null;
            target.tvName = null;
            target.tvLevel = null;
            target.tvAttention = null;
        }
    }
}
