/*
 * Shows a grid of mall gifts, with sticky headers turned off, loaded through
 * MallGiftFragPresenter. onCreateView inflates the layout once, binds the views and calls init,
 * which builds the loading dialog and adapter and asks the presenter for gifts. The presenter
 * answers through obtainGifts, which assigns row types to the first 21 items, passes them to the
 * adapter and dismisses the dialog. Page start and end are reported to MobclickAgent in onResume
 * and onPause under the class name as tag.
 */
package com.pellerio.find.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseFragment;
import com.pellerio.find.adapter.GiftListAdapt;
import com.pellerio.find.presenter.MallGiftFragPresenter;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.view.DialogUtil;
import com.pellerio.view.RefreshLayout;
import com.pellerio.view.stickygridheaders.StickyGridHeadersGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(MallGiftFragPresenter.class)
public class MallGiftFrag extends BaseFragment<MallGiftFragPresenter> {

    private static final String TAG = MallGiftFrag.class.getSimpleName();
    @BindView(R.id.mall_list)
    StickyGridHeadersGridView mMallList;
    @BindView(R.id.pullRefresh)
    RefreshLayout mPullRefresh;
    public Context context;
    private List<GiftDB> giftLists;
    public GiftListAdapt giftListAdapt;
    public Dialog loadingDialog;
    View mView;
    private List<GiftDB> gifts;

    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            context = activity;
        } else {
            context = getActivity();
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept and reused across view creations, but binding and init still run every
        // time, which rebuilds the lists, adapter and dialog.
        if (mView == null)
            mView = inflater.inflate(R.layout.fragment_female_mall, null);
        ButterKnife.bind(this, mView);
        init();
        return mView;
    }

    void init() {
        // The dialog built here is dismissed in obtainGifts or onStop, whichever comes first.
        loadingDialog = DialogUtil.getLoadingDialog(context);
        giftLists = new ArrayList<GiftDB>();
        gifts = new ArrayList<GiftDB>();
        mMallList.setAreHeadersSticky(false);
        // A fully transparent selector and a cache color hint of 0 remove the grid's highlight and
        // scroll background tint.
        mMallList.setSelector(new ColorDrawable(0));
        mMallList.setCacheColorHint(0);
        // The adapter is given the empty giftLists here; obtainGifts later points giftLists at the
        // presenter's list and hands items over through addGiftItems instead.
        giftListAdapt = new GiftListAdapt(context, giftLists);
        mMallList.setAdapter(giftListAdapt);
        getPresenter().getGift();
    }

    /**
     * 获取女生商城商品
     *
     * @param list
     */
    public void obtainGifts(List<GiftDB> list) {
        // giftLists now refers to the passed list, so the type assignments below change the
        // caller's GiftDB objects.
        giftLists = list;
        // A non-null list may hold fewer than 21 items; only those present are used. Items past index 20 are
        // ignored. Indices 0-2, 3-8, 9-16 and 17-20 get types 0 to 3.
        if (giftLists != null) {
            //第一行3个
            for (int i = 0; i < 3 && i < giftLists.size(); i++) {
                giftLists.get(i).type = 0;
            }
            //第二行6个
            for (int i = 3; i < 9 && i < giftLists.size(); i++) {
                giftLists.get(i).type = 1;
            }
            //第三行8个
            for (int i = 9; i < 17 && i < giftLists.size(); i++) {
                giftLists.get(i).type = 2;
            }
            //第四行4个
            for (int i = 17; i < 21 && i < giftLists.size(); i++) {
                giftLists.get(i).type = 3;
            }
            // gifts is created in init and only appended to here, so another call before the next
            // init adds to whatever earlier calls put there.
            for (int i=0;i<21 && i<giftLists.size();i++){
                gifts.add(giftLists.get(i));
            }
            giftListAdapt.addGiftItems(gifts);
        }
        // The loading dialog is dismissed even when the list is null.
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here closes the loading dialog when the fragment stops, even if the gifts
        // have not arrived.
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }
}
