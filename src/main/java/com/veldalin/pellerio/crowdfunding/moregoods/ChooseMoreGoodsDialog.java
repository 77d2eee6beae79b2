/*
 * Shows the gifts as a paged sheet at the bottom of the screen, keeps the currently selected gift,
 * and passes it to the callback when the confirm view is tapped. The first gift is preselected
 * when the view is built. Gift events posted on the default EventBus replace the selection and the
 * price text; the dialog registers for them in onResume and unregisters in onDismiss. The gift
 * list and callback come only from the two-argument constructor. A no-argument instance has no
 * list and closes itself in onCreate. The Gift objects are shared with the caller, so their
 * isCheck flags are set and cleared here.
 */
package com.veldalin.pellerio.crowdfunding.moregoods;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.model.Gift;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Suppresses the lint rule against a constructor with arguments. The gifts and the callback are
 * set only through that constructor; the empty one is for the system, whose copy closes.
 */
@SuppressLint("ValidFragment")
public class ChooseMoreGoodsDialog extends DialogFragment {

    /**
     * Shared by reference with the caller and the pager adapter. Null marks an instance rebuilt by
     * the system.
     */
    private List<Gift> gifts;
    /**
     * Current selection: set to the first gift when the view is built, replaced by each Gift
     * event, and read by the confirm click and by onDismiss.
     */
    private Gift chooseGift;
    private TextView sure, money;
    private GoodsDialogCallBack giftDialogCallBack;

    public ChooseMoreGoodsDialog() {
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance is already dismissing from onCreate, so no view is built.
        if (gifts == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.more_goods, container);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_goods);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Pager height is half the screen width; a 1080 px wide screen gives a 540 px pager.
        lp.height = BaseApplication.sWidthPix/2;
        viewPager.setLayoutParams(lp);

        sure = (TextView) view.findViewById(R.id.tv_sure);
        money = (TextView) view.findViewById(R.id.tv_money);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialogCallBack.supporSomeBody(chooseGift);
            }
        });
        // Needs at least one gift, since index 0 is read here. The price is shown as
        // discount_price divided by 100, followed by the unit name.
        money.setText((gifts.get(0).discount_price/100)+"元/"+gifts.get(0).show_entity_name);
        chooseGift = gifts.get(0);
        // Flags the first gift so the page adapters draw it as selected.
        gifts.get(0).isCheck = true;
        ChooseMoreGoodsAdapter mAdapter = new ChooseMoreGoodsAdapter(getChildFragmentManager(), this.gifts);
        viewPager.setAdapter(mAdapter);
        // A window feature must be requested before content is set on the window, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Receives whichever gift is selected when the confirm view is tapped.
     */
    public interface GoodsDialogCallBack {
        void supporSomeBody(Gift chooseGift);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置宽度为屏宽、位置靠近屏幕底部
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Passes the window's current height back in, so only the width changes.
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM; // 设置重力
        window.setWindowAnimations(R.style.dialog_style); // 添加动画
        window.setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.BLACK));
    }

    /**
     * EventBus matches this method by name and delivers Gift events on the main thread, so the
     * TextView is updated directly. The money view exists by then because registration happens in
     * onResume, after onCreateView.
     */
    public void onEventMainThread(Gift gift) {
        chooseGift = gift;
        money.setText((gift.discount_price/100)+"元/"+gift.show_entity_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber is registered twice, and onResume can run more
        // than once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Clears the flag on the gift chosen at close, because the Gift objects outlive the dialog
        // in the caller's list.
        chooseGift.isCheck = false;
    }

    /**
     * The only way to supply data. The list is kept by reference, not copied.
     */
    public ChooseMoreGoodsDialog(List<Gift> gifts, GoodsDialogCallBack giftDialogCallBack) {
        this.gifts = gifts;
        this.giftDialogCallBack = giftDialogCallBack;
    }
}
