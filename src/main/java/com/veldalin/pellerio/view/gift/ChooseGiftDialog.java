/*
 * Shows gifts in a bottom-anchored dialog as swipeable pages of eight, with one indicator dot per
 * page. onCreateView builds the pager with ChooseGiftAdapter and the dots, and onStart sizes and
 * places the window. The dialog listens on the EventBus from onResume until onDismiss. A gift
 * tapped on any page arrives as a GiftDB event and is passed to the GiftDialogCallBack given to
 * the two-argument constructor.
 */
package com.veldalin.pellerio.view.gift;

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
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.utils.Helper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择礼物的dialog
 */
@SuppressLint("ValidFragment")
public class ChooseGiftDialog extends DialogFragment {

    /**
     * Dot views in page order, filled by showSign; onPageSelected indexes this list by page
     * position.
     */
    private List<View> dotViewsList;
    private LinearLayout sign;
    private List<GiftDB> gifts;
    private GiftDialogCallBack giftDialogCallBack;

    /**
     * With this constructor gifts and giftDialogCallBack stay null, so the two-argument
     * constructor must be used before the dialog is shown; the system's copy closes in onCreate.
     */
    public ChooseGiftDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation or a restart, it has no gifts and no callback,
        // so it closes without a window.
        if (gifts == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the check in onCreate: a dialog rebuilt without gifts builds no content.
        if (gifts == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_choose_gift, container);
        sign = (LinearLayout) view.findViewById(R.id.ll_show_sign);
        dotViewsList = new ArrayList<>();

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_gift_new);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the dot whose index equals the new page and resets all others, so
                // exactly one dot is highlighted at a time.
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
        // Uses the same height formula as the grid in EachChooseGiftFragment, so each page's grid
        // fits the pager.
        lp.height = BaseApplication.sWidthPix / 2 + Helper.dpToPx(118);
        viewPager.setLayoutParams(lp);
        ChooseGiftAdapter mAdapter = new ChooseGiftAdapter(getChildFragmentManager(),   gifts);
        viewPager.setAdapter(mAdapter);
        // Dot count uses the adapter's round-up rule, giving one dot per page.
        showSign(gifts.size() % 8 == 0 ? gifts.size() / 8 : gifts.size() / 8 + 1);
        // Title removal must happen before the dialog window receives its content, which
        // DialogFragment sets after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full display width while keeping its current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom of the screen before the animation style and black
        // background are applied.
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.dialog_style);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    /**
     * EventBus delivers each posted GiftDB here on the main thread, by its onEventMainThread
     * naming rule; the posts come from grid clicks in EachChooseGiftFragment.
     */
    public void onEventMainThread(GiftDB gift) {
        giftDialogCallBack.supporSomeBody(gift);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run more than once while the dialog is open; the check avoids a second
        // register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unregistering only on dismiss keeps events arriving while the dialog is paused but stops
        // them once it closes.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Keeps the list and callback in fields rather than in arguments, so they are lost when the
     * system re-creates the fragment.
     */
    public ChooseGiftDialog(List<GiftDB> gifts, GiftDialogCallBack giftDialogCallBack) {
        this.gifts = gifts;
        this.giftDialogCallBack = giftDialogCallBack;
    }

    /**
     * 显示圆点的数量
     *
     * @param length 数量
     */
    private void showSign(int length) {
        for (int i = 0; i < length; i++) {
            // The first dot starts selected because the pager opens on page 0; margins are 10 raw
            // pixels, not dp.
            if (i == 0) {
                ImageView dotView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_point_select);
                sign.addView(dotView, params);
                dotViewsList.add(dotView);
            } else {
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
     * Receives each gift the user taps, forwarded from onEventMainThread.
     */
    public interface GiftDialogCallBack {
        void supporSomeBody(GiftDB gift);

    }
}
