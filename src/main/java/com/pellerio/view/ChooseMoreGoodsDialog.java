/*
 * Shows a full-width dialog anchored to the bottom that lets the user pick one gift from a
 * ViewPager and hands the pick to a callback. The list and callback come only through the
 * two-argument constructor. onCreateView preselects the first gift, marks it checked and shows its
 * price, and onEventMainThread replaces the choice and price on each later pick. Tapping sure
 * passes the current chooseGift to the callback, and dismissing clears isCheck on whichever gift
 * is chosen at that moment.
 */
package com.pellerio.view;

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
import com.pellerio.base.BaseApplication;
import com.pellerio.crowdfunding.publishCrowdfunding.adapter.ChooseMoreGoodsAdapter;
import com.pellerio.find.modle.Gift;

import java.util.List;

/**
 * Lint check suppressed because this fragment takes its list and callback through a constructor;
 * the empty one is for the system, whose copy closes.
 */
@SuppressLint("ValidFragment")
public class ChooseMoreGoodsDialog extends DialogFragment {

    /**
     * Gets the selected gift when sure is tapped; set only by the two-argument constructor.
     */
    private GoodsDialogCallBack giftDialogCallBack;
    private TextView sure;
    private List<Gift> gifts;
    /**
     * The gift whose price is on screen: the first gift at first, then the one from each event.
     */
    private Gift chooseGift;
    private TextView money;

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An instance restored without gifts gets no view, matching the dismiss in onCreate.
        if (gifts == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_more_goods, container);
        ViewPager viewPager = view.findViewById(R.id.vp_goods);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Pager height is half the screen width held by BaseApplication, e.g. 540 px on a 1080
        // px-wide screen.
        lp.height = BaseApplication.sWidthPix / 2;
        viewPager.setLayoutParams(lp);
        sure = view.findViewById(R.id.tv_sure);
        money = view.findViewById(R.id.tv_money);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialogCallBack.supporSomeBody(chooseGift);
            }
        });
        // Reads gifts.get(0), so the list must hold at least one gift; the price is discount_price
        // divided by 100, followed by the entity name.
        money.setText(gifts.get(0).discount_price / 100 + "元/" + gifts.get(0).show_entity_name);
        this.chooseGift = gifts.get(0);
        gifts.get(0).isCheck = true;
        ChooseMoreGoodsAdapter mAdapter = new ChooseMoreGoodsAdapter(getChildFragmentManager(),gifts);
        viewPager.setAdapter(mAdapter);
        // requestFeature must run before the dialog gets its content, which DialogFragment
        // attaches only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //宽度设为屏幕宽
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        //设置显示位置
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;

        //设置进入退出动画效果
        window.setWindowAnimations(R.style.dialog_style);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    /**
     * Uses money, so it needs onCreateView to have run; the price text is built the same way as
     * for the first gift.
     */
    public void onEventMainThread(Gift gift) {
        this.chooseGift = gift;
        money.setText(gift.discount_price / 100 + "元/" + gift.show_entity_name);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        chooseGift.isCheck = false;
    }

    /**
     * Only this constructor supplies the list and callback; an instance the system rebuilds
     * through the empty one has neither.
     */
    public ChooseMoreGoodsDialog(List<Gift> gifts,GoodsDialogCallBack giftDialogCallBack) {
        this.gifts = gifts;
        this.giftDialogCallBack = giftDialogCallBack;
    }

    public interface GoodsDialogCallBack {
        void supporSomeBody(Gift entity);
    }
}
