/*
 * Presents gifts as a bottom sheet. onCreateView inflates a pager whose adapter shows eight gifts
 * per page, builds one dot per page and listens on RxBus for gifts posted by the page fragments,
 * passing each to the callback. onStart stretches the window to screen width at the bottom, and
 * onDismiss ends the bus subscription. Gifts and callback come only from the two-argument
 * constructor, so a copy built with the empty constructor has neither.
 */
package com.pellerio.view.gift;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseApplication;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.tool.Helper;
import com.pellerio.tool.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The system recreates fragments through the empty constructor, which leaves gifts and the
 * callback null; such a copy closes in onCreate.
 */
@SuppressLint("ValidFragment")
public class ChooseGiftDialog extends DialogFragment {
  private List<GiftDB> gifts;

  /**
   * Holds one dot view per pager page, in page order; onPageSelected relies on index i matching
   * page i.
   */
  private List<View> dotViewsList;
  private LinearLayout sign;

  private GiftDialogCallBack giftDialogCallBack;

  Subscription rxSubscription;

  public ChooseGiftDialog() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Rebuilt by the system after a rotation or a restart, it has no gifts and no callback, so it
    // closes without a window.
    if (gifts == null) {
      setShowsDialog(false);
      dismiss();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Without gifts no view is built, matching the close in onCreate.
    if (gifts == null) {
      return null;
    }
    final View view = inflater.inflate(R.layout.dialog_choose_gift, container);
    sign = (LinearLayout) view.findViewById(R.id.ll_show_sign);
    dotViewsList = new ArrayList<>();
    ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_gift_new);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Marks only the dot at the selected index; every other dot gets the normal image.
        for (int i = 0; i < dotViewsList.size(); i++) {
          ImageView each = (ImageView) dotViewsList.get(i);
          if (i == position) {
            each.setBackgroundResource(R.drawable.ic_point_select);
          } else {
            each.setBackgroundResource(R.drawable.ic_point_normal);
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
    // Pager height is half the screen width plus 118 dp, the same value EachChooseGiftFragment
    // sets on its grid, so the grid fills a page.
    lp.height = BaseApplication.sWidthPix / 2 + Helper.dpToPx(118);
    viewPager.setLayoutParams(lp);
    ChooseGiftAdapter mAdapter = new ChooseGiftAdapter(getChildFragmentManager(), gifts);
    viewPager.setAdapter(mAdapter);
    // Uses the same ceiling as ChooseGiftAdapter.getCount, so dots and pages match: 17 gifts give
    // 3 dots.
    showSign(gifts.size() % 8 == 0 ? gifts.size() / 8 : gifts.size() / 8 + 1);
    // Requested here, before DialogFragment places the view into the dialog, since a window
    // feature cannot be requested after the window's content is set.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // The subscription starts only once the view exists, and onDismiss ends it with the dialog.
    clickcallback();
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    // The width becomes the full display width while the height keeps the window's current value.
    getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    window.setWindowAnimations(R.style.dialog_style);
    window.setAttributes(params);
    window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
  }


  /**
   * Hands a gift straight to the callback, the same as the RxBus subscriber.
   */
  public void onEventMainThread(GiftDB gift) {
    giftDialogCallBack.supporSomeBody(gift);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The subscription stays live until the dialog goes away; unsubscribing stops later bus posts
    // from reaching the callback.
    if (!rxSubscription.isUnsubscribed()) {
      rxSubscription.unsubscribe();
    }
  }

  public ChooseGiftDialog(List<GiftDB> gifts, GiftDialogCallBack giftDialogCallBack) {
    this.gifts = gifts;
    this.giftDialogCallBack = giftDialogCallBack;
  }

  /**
   * 显示指向标
   */
  private void showSign(int length) {
    // The first dot starts selected because the pager opens on page 0; each dot gets 10 px of
    // margin on both sides.
    for (int i = 0; i < length; i++) {
      if (i == 0) {
        ImageView dotView = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        params.rightMargin = 10;
        dotView.setBackgroundResource(R.drawable.ic_point_select);
        sign.addView(dotView, params);
        dotViewsList.add(dotView);
      } //设置tip的默认图片
      else {
        ImageView dotView = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        params.rightMargin = 10;
        dotView.setBackgroundResource(R.drawable.ic_point_normal);
        sign.addView(dotView, params);
        dotViewsList.add(dotView);
      }
    }


  }


  /**
   * 点击返回值
   */

  public void clickcallback() {
    // While subscribed, every GiftDB posted on the default RxBus goes to the callback, whichever
    // fragment posted it.
    rxSubscription = RxBus.getDefault().toObserverable(GiftDB.class)
            .subscribe(new Action1<GiftDB>() {
              @Override
              public void call(GiftDB giftDB) {
                giftDialogCallBack.supporSomeBody(giftDB);
              }
            });
  }

  public interface GiftDialogCallBack {
    void supporSomeBody(GiftDB giftDB);
  }

}
