/*
 * Wires ChooseGiftActivity to its layout. bind looks up four display views by id and stores them
 * in the activity's fields. It then attaches click listeners that send taps on the choose row to
 * click(View) and taps on the back icon to onClick(). The returned InnerUnbinder keeps both
 * clickable views, so a later unbind can null the fields and detach both listeners. bind needs the
 * layout to be set already, because every lookup is required.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class ChooseGiftActivity$$ViewBinder<T extends ChooseGiftActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'IvGift'");
    target.IvGift = finder.castView(view, R.id.iv_gift, "field 'IvGift'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.rl_choose, "method 'click'");
    // Kept on the unbinder so unbind can remove this listener without looking the view up again.
    unbinder.chooseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it forwards one to doClick, so
    // a quick double tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseGiftActivity> implements Unbinder {
    private T target;

    View chooseView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a second call throws here and each binding is
      // cleared at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.IvGift = null;
      target.title = null;
      target.content = null;
      target.price = null;
      chooseView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
