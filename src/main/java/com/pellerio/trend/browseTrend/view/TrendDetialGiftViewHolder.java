/*
 * Renders one TrendGift row. The constructor inflates activity_trend_detail_item and binds its
 * views, and setData fills the avatar, name, level, time and gift image from the item and its
 * user. A recycled holder keeps state from an earlier bind, so setData sets the visibility of the
 * gift parts and of both bottom views, and clears mContent1, on every call.
 */
package com.pellerio.trend.browseTrend.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.global.Global;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.GlideUtils;
import com.pellerio.trend.model.TrendGift;
import com.pellerio.uikit.CircleImageView;

public class TrendDetialGiftViewHolder extends BaseViewHolder<TrendGift> {
    /**
     * The icon and time ids come from com.veldalin.pay.R, not from the app's R.
     */
    @BindView(com.veldalin.pay.R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.iv_identify)
    ImageView mIvIdentify;
    @BindView(R.id.content1)
    TextView mContent1;
    @BindView(R.id.iv_gift_image)
    ImageView mIvGiftImage;
    @BindView(R.id.tv_gift)
    TextView mTvGift;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.rating)
    TextView mRating;
    @BindView(com.veldalin.pay.R.id.time)
    TextView mTime;
    @BindView(R.id.bottom_view)
    View mBottomView;
    @BindView(R.id.bottom_view_gift)
    View mBottomViewGift;
    @BindView(R.id.Commentlayout)
    RelativeLayout mCommentlayout;


    public TrendDetialGiftViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_trend_detail_item);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final TrendGift item) {
        mBottomViewGift.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.GONE);
        mContent1.setText("");
        mIvGiftImage.setVisibility(View.VISIBLE);
        mTvGift.setVisibility(View.VISIBLE);
        // GiftWindowHelp.stringToImg maps the template id to the drawable resource shown beside
        // the gift text.
        mIvGiftImage.setImageResource(GiftWindowHelp.stringToImg.get(item.getTemplate_id()));
        // Only an identify_verification of 0 hides mIvIdentify, and any other value shows it.
        if (item.getUser().getIdentify_verification() == 0) {
            mIvIdentify.setVisibility(View.GONE);
        } else {
            mIvIdentify.setVisibility(View.VISIBLE);
        }
        // Global.dayToNow turns the created value into the time text shown.
        mTime.setText(Global.dayToNow(item.getCreated()));
        GlideUtils.getInstance().setImg(getContext(), item.getUser().getAvatar(), mIcon);
        mName.setText(item.getUser().getNickname());
        mRating.setText("Lv." + item.getUser().getLevel());
        // A sex of 0 gets the reddishPink avatar border and any other value gets
        // aquamarine_level_boy. Both branches set the same shape_level background.
        if (item.getUser().getSex() == 0) {
            mIcon.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));
            mRating.setBackground(getContext().getResources().getDrawable(R.drawable.shape_level));
        } else {
            mIcon.setBorderColor(getContext().getResources().getColor(R.color.aquamarine_level_boy));
            mRating.setBackground(getContext().getResources().getDrawable(R.drawable.shape_level));

        }
        // A new listener is set on each bind and replaces the previous one, so a tap opens
        // HomePageActivity for the user of the item currently shown.
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startActivity((Context) getContext(), item.getUser().getUser_id());
            }
        });

    }
}
