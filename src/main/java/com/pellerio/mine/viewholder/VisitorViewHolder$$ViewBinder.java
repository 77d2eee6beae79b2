/*
 * Connects the avatar, identity badge, name, level and time views of a visitor row to the holder's
 * fields, and clears them again. bind finds each required view by id, casts it to the field's
 * type, assigns it, and then returns an InnerUnbinder that holds the holder. unbind may run only
 * once; it sets the five fields to null and drops the holder.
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

public class VisitorViewHolder$$ViewBinder<T extends VisitorViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar'");
        // castView converts the found view to the field's declared type, CircleImageView here, so
        // the layout must use that class for civ_avatar.
        target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
        view = finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
        target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
        target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends VisitorViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Guards against a second unbind, since target is set to null after the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * This method is protected so that a subclass can also clear fields it adds.
         */
        protected void unbind(T target) {
            target.civAvatar = null;
            target.ivIdentify = null;
            target.tvName = null;
            target.tvLevel = null;
            target.tvTime = null;
        }
    }
}
