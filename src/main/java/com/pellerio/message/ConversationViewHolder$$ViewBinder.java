/*
 * Binds the five annotated views of a conversation row to its view holder and later clears them.
 * bind finds each required view in the source, casts it to the field's type and stores it, then
 * returns an Unbinder that nulls those same fields once. A second call to unbind fails.
 */
package com.pellerio.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pay.R;
import com.pellerio.uikit.CircleImageView;
import com.readystatesoftware.viewbadger.BadgeView;

public class ConversationViewHolder$$ViewBinder<T extends ConversationViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // icon, title and time come from one R class and badge and comment from another, matching the
    // ids in the holder's BindView annotations; both sides must change together.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.badge, "field 'mBadge'");
    target.mBadge = finder.castView(view, com.veldalin.pellerio.R.id.badge, "field 'mBadge'");
    view = finder.findRequiredView(source, com.veldalin.pellerio.R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, com.veldalin.pellerio.R.id.comment, "field 'mComment'");
    // The returned Unbinder is the only handle that can later clear these fields.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConversationViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind is what makes a repeated call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIcon = null;
      target.mTitle = null;
      target.mTime = null;
      target.mBadge = null;
      target.mComment = null;
    }
  }
}
