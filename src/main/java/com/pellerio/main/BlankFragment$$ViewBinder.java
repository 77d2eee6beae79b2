/*
 * Binds BlankFragment's button and image fields to views in its layout and routes their clicks to
 * the fragment's handler methods. bind looks up each view and assigns it to the matching field.
 * For clickable views it also stores the view in the returned unbinder and attaches a
 * DebouncingOnClickListener. The unbinder later uses those stored views to detach the listeners,
 * nulls every bound field, and can be unbound only once.
 */
package com.pellerio.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;

public class BlankFragment$$ViewBinder<T extends BlankFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description text names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.test_video, "field 'mTestVideo' and method 'onClick'");
    target.mTestVideo = finder.castView(view, R.id.test_video, "field 'mTestVideo'");
    unbinder.view2131558888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.test_play, "field 'mTestPlay' and method 'player'");
    target.mTestPlay = finder.castView(view, R.id.test_play, "field 'mTestPlay'");
    unbinder.view2131558889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.player();
      }
    });
    // The thumbnail image has no click handler, so its view is not kept in the unbinder.
    view = finder.findRequiredView(source, R.id.test_thumb, "field 'mTestThumb'");
    target.mTestThumb = finder.castView(view, R.id.test_thumb, "field 'mTestThumb'");
    view = finder.findRequiredView(source, R.id.test_keyboard, "field 'mTestKeyboard' and method 'keyboard'");
    target.mTestKeyboard = finder.castView(view, R.id.test_keyboard, "field 'mTestKeyboard'");
    unbinder.view2131558890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyboard();
      }
    });
    view = finder.findRequiredView(source, R.id.test_pay, "field 'testPay' and method 'pay'");
    target.testPay = finder.castView(view, R.id.test_pay, "field 'testPay'");
    unbinder.view2131558891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.test_gallery, "field 'testGallery' and method 'gallery'");
    target.testGallery = finder.castView(view, R.id.test_gallery, "field 'testGallery'");
    unbinder.view2131558892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gallery();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that got a click listener, so unbinding removes listeners from
   * the same views that received them.
   */
  protected static class InnerUnbinder<T extends BlankFragment> implements Unbinder {
    private T target;

    View view2131558888;

    View view2131558889;

    View view2131558890;

    View view2131558891;

    View view2131558892;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind fail at once instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners drops the references they hold to the fragment, and nulling the
     * fields stops the fragment from keeping the old views.
     */
    protected void unbind(T target) {
      view2131558888.setOnClickListener(null);
      target.mTestVideo = null;
      view2131558889.setOnClickListener(null);
      target.mTestPlay = null;
      target.mTestThumb = null;
      view2131558890.setOnClickListener(null);
      target.mTestKeyboard = null;
      view2131558891.setOnClickListener(null);
      target.testPay = null;
      view2131558892.setOnClickListener(null);
      target.testGallery = null;
    }
  }
}
