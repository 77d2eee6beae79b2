/*
 * Connects the three views of a system-message row to SystemViewHolder's fields by resource id.
 * findRequiredView fails at bind time if any of them is missing. The returned InnerUnbinder is
 * created before the lookups, and unbind later clears the same three fields.
 */
package com.pellerio.message.sysmessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class SystemViewHolder$$ViewBinder<T extends SystemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each view is looked up, then cast to its field's type; the quoted field name appears in any
    // failure message.
    view = finder.findRequiredView(source, R.id.msg_type, "field 'msg_type'");
    target.msg_type = finder.castView(view, R.id.msg_type, "field 'msg_type'");
    view = finder.findRequiredView(source, R.id.new_sys, "field 'new_sys'");
    target.new_sys = finder.castView(view, R.id.new_sys, "field 'new_sys'");
    view = finder.findRequiredView(source, R.id.msg_content, "field 'content'");
    target.content = finder.castView(view, R.id.msg_content, "field 'content'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SystemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The first unbind clears the fields and drops the target; a second call finds target null and
     * throws.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.msg_type = null;
      target.new_sys = null;
      target.content = null;
    }
  }
}
