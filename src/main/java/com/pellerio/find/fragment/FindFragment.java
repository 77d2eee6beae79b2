/*
 * Shows the find screen: a horizontal gift list fed by the presenter, two layouts filled with up
 * to three gift cards each, and four clickable entries that open other screens. onCreateView
 * inflates and binds the layout and creates FindFragPresent with this fragment. It then calls
 * initAdapter and initData, which start the loads whose results the presenter passes back through
 * setData, setALLData and afterGift. The activity captured in onAttach is the context used to
 * inflate cards, read resources and start screens. A single static instance is shared through
 * newInstance and released in onDestroy.
 */
package com.pellerio.find.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGoodsActivity;
import com.pellerio.find.activity.GiftCrowActivity;
import com.pellerio.find.activity.HIghQualityCrowActivity;
import com.pellerio.find.adapter.FindGiftAdapter;
import com.pellerio.find.modle.Gift;
import com.pellerio.find.presenter.FindFragPresent;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.RoundImageView;
import com.pellerio.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends Fragment implements FindGiftAdapter.HorizontalLoadMore {
    FindFragPresent mFindFragPresent;
    LayoutInflater inflater;
    private View mView;
    @BindView(R.id.ll_sv_crowing_goods)
    LinearLayout mLlSvCrowingGoods;
    @BindView(R.id.ll_goods)
    LinearLayout mLlGoods;
    @BindView(R.id.ll_send_all)
    LinearLayout mLlSendAll;
    @BindView(R.id.hlv_gift)
    HorizontalListView mHlvGift;
    @BindView(R.id.recommend_img)
    ImageView mRecommendImg;
    @BindView(R.id.rl_send_all)
    RelativeLayout mRlSendAll;
    @BindView(R.id.store)
    RelativeLayout mStore;
    public Activity activity;
    public String cityID = "140";
    public String ALlcityid = "1";

    /**
     * allGifts is the list object handed to FindGiftAdapter; afterGift refills it in place so the
     * adapter keeps seeing the same list.
     */
    private List<GiftDB> allGifts = new ArrayList<>();
    private FindGiftAdapter giftAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses getActivity() once the fragment is attached, falling back to the passed activity
        // only when that returns null.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    private static FindFragment instance;

    /**
     * Find fragment
     *
     * @return the find fragment
     */
    public static FindFragment newInstance() {
        // Every call after the first returns the same fragment until it is destroyed, so fields
        // such as allGifts and cityID keep their values across callers.
        if (FindFragment.instance != null) {
        } else {
            FindFragment.instance = new FindFragment();
        }
        return FindFragment.instance;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it points to this fragment, so destroying some
        // other FindFragment leaves the shared instance in place.
        if (FindFragment.instance == this) {
            FindFragment.instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_find, null);
        ButterKnife.bind(this, mView);
        // The presenter must exist before initAdapter and initData run, because both call into it.
        mFindFragPresent = new FindFragPresent(this);
        initAdapter();
        initData();
        // Detaches the view from any parent before returning it, since a view that already has a
        // parent cannot be added to the container again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    public void initData() {
        mFindFragPresent.initData();
    }

    public void setData(List<Gift> list) {
        addView(list, mLlGoods);


    }

    public void setALLData(List<Gift> list) {
        addView(list, mLlSendAll);

    }

    /**
     * Adds at most the first three gifts, in list order, as cards; a list of five yields three
     * cards and an empty list adds none. Cards are appended to the existing children, not swapped
     * for them, so each call adds more.
     */
    public void addView(List<Gift> list, LinearLayout linearLayout) {

        if (list.size() >= 1) {
            addChart(list.get(0), linearLayout);
        }

        if (list.size() >= 2) {
            addChart(list.get(1), linearLayout);
        }

        if (list.size() >= 3) {
            addChart(list.get(2), linearLayout);
        }
    }

    public void addChart(final Gift gift, LinearLayout linearLayout) {
        // The inflater field is replaced for every card, built from the activity context.
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_choose_gift, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseGoodsActivity.startActivt(activity, gift);
            }
        });
        RoundImageView icon = (RoundImageView) view.findViewById(R.id.iv_show);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
        TextView mTvMoney = (TextView) view.findViewById(R.id.tv_money);
        mTvTitle.setText(gift.name);
        GlideUtils.getInstance().setImg(this,gift.product_image,icon);
        String image = gift.product_image;
        // the image url without its query part is compared with the icon's tag
        int index = image.indexOf("?");
        String tag;
        if (index == -1) {
            tag = image;
        } else {
            tag = image.substring(0, index);
        }
        // The bitmap is cleared when the icon has no tag or when its tag differs from the url
        // before '?'; for example, a tag of a.jpg against the url a.jpg?x=1 keeps the current
        // image.
        if (icon.getTag() == null) {
            icon.setImageBitmap(null);
        } else {
            String str = icon.getTag().toString();
            if (!str.equals(tag)) {
                icon.setImageBitmap(null);
            }
        }
        // An empty url shows the default drawable instead of starting an image load.
        if (!TextUtils.isEmpty(image)) {
            GlideUtils.getInstance().setImg(this,image,icon);
        } else {
            icon.setImageResource(R.drawable.icon_female_flower);

        }
        if (!TextUtils.isEmpty(gift.name)) {
            mTvTitle.setText(gift.name);
        }
        if (!TextUtils.isEmpty(gift.entity_name)) {

            // The price text is discount_price divided by 100, followed by the price unit string
            // and entity_name; without an entity_name, a fixed amount string is shown instead.
            mTvMoney.setText(gift.discount_price / 100 + activity.getResources().getString(R.string.price_unit) + gift.entity_name);
        } else {
            mTvMoney.setText(activity.getResources().getString(R.string.flower_amount));
        }
        // With a non-empty area, partner_id picks the text and icon. "afu" shows the delivery
        // string with the delivery icon. "enjoy" shows the area with the location icon. Any other
        // value keeps the item layout's defaults. An empty area removes all compound drawables.
        if (!TextUtils.isEmpty(gift.area)) {


            if (gift.partner_id.equals("afu")) {
                mTvDistance.setText(activity.getResources().getString(R.string.delivery));
                mTvDistance.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_delivery), null, null, null);


            } else if (gift.partner_id.equals("enjoy")) {
                mTvDistance.setText(gift.area);
                mTvDistance.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_location), null, null, null);
            }
        } else {
            mTvDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        linearLayout.addView(view);
    }

    public void initAdapter() {
        // The adapter gets this fragment as its HorizontalLoadMore callback, along with the shared
        // allGifts list.
        giftAdapter = new FindGiftAdapter(activity, this, allGifts);
        mHlvGift.setAdapter(giftAdapter);
        mFindFragPresent.getGift();
    }

    /**
     * A single handler serves all four ids, telling them apart by view id; the binder attaches it
     * to each view.
     */
    @OnClick({R.id.store, R.id.sv_crowdfunding_goods, R.id.ll_top_goods, R.id.rl_send_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store://商城
                Intent intent = new Intent(activity, MallActActivity.class);
                startActivity(intent);
                break;
            case R.id.sv_crowdfunding_goods://众筹专页
                GiftCrowActivity.startActivity(activity);
                break;
            case R.id.ll_top_goods://高额众筹
            {
                Intent intentGoods = new Intent(activity, HIghQualityCrowActivity.class);
                // Both entries open the same activity and differ only in the cityId extra: "0"
                // here, "1" for the send-all entry.
                intentGoods.putExtra("cityId", "0");
                startActivity(intentGoods);
                break;
            }
            case R.id.rl_send_all://送全国
            {
                Intent intentSend = new Intent(activity, HIghQualityCrowActivity.class);
                intentSend.putExtra("cityId", "1");
                startActivity(intentSend);
                break;
            }
        }
    }

    @Override
    public void horizontalLoadMore(int startIndex) {

    }

    public void afterGift(List<GiftDB> list) {
        // The list is cleared and refilled rather than reassigned, then the adapter is told to
        // redraw from it.
        allGifts.clear();
        allGifts.addAll(list);
        giftAdapter.notifyDataSetChanged();
    }

}
