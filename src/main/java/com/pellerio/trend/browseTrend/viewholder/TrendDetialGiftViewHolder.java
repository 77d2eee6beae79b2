/*
 * Renders one gift entry in a trend's detail list using the activity_trend_detail_item layout. The
 * constructor inflates that layout and binds every @BindView field. setData then fills the row
 * from the TrendGift's user and creation time, turning the gift footer on and the ordinary footer
 * off.
 */
package com.pellerio.trend.browseTrend.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.global.Global;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.GlideUtils;
import com.pellerio.trend.model.TrendGift;
import com.pellerio.uikit.CircleImageView;

public class TrendDetialGiftViewHolder extends BaseViewHolder<TrendGift> {
    @BindView(R.id.content1)
    TextView mContent1;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.rating)
    TextView mRating;
    /**
     * time and icon come from com.veldalin.pay.R, not the app's R. Both ids must still exist in
     * activity_trend_detail_item.
     */
    @BindView(com.veldalin.pay.R.id.time)
    TextView mTime;
    @BindView(com.veldalin.pay.R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.iv_identify)
    ImageView mIvIdentify;
    @BindView(R.id.iv_gift_image)
    ImageView mIvGiftImage;
    @BindView(R.id.tv_gift)
    TextView mTvGift;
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
    public void setData(TrendGift item) {
        // Visibilities are set on every call because a recycled holder keeps whatever state the
        // previous item left.
        mBottomViewGift.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.GONE);
        /*
        * 加载数据*/
        mContent1.setText("");
        // The gift image and label are always shown, and the image is always the fixed
        // R.mipmap.icon whatever the item. The text in mContent1 is cleared to an empty string
        // before this.
        mIvGiftImage.setVisibility(View.VISIBLE);
        mTvGift.setVisibility(View.VISIBLE);
        mIvGiftImage.setImageResource(R.mipmap.icon);
        // An identify_verification of 0 hides the badge, while any other value, such as 1, shows
        // it.
        if (item.getUser().getIdentify_verification() == 0) {
            mIvIdentify.setVisibility(View.GONE);
        } else {
            mIvIdentify.setVisibility(View.VISIBLE);
        }
        // The creation time is formatted by Global.dayToNow before display.
        mTime.setText(Global.dayToNow(item.getCreated()));
        GlideUtils.getInstance().setImg(getContext(), item.getUser().getAvatar(), mIcon);
        mName.setText(item.getUser().getNickname());
        // A user at level 5 displays as "Lv.5".
        mRating.setText("Lv." + item.getUser().getLevel());
        //按性别设置头像边框颜色
        if (item.getUser().getSex() == 0) {
            // A sex value of 0 gives a reddishPink avatar border, and any other value gives
            // aquamarine_level_boy. Both branches give the level label the same shape_level
            // background.
            mIcon.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));
            mRating.setBackground(getContext().getResources().getDrawable(R.drawable.shape_level));
        } else {
            mIcon.setBorderColor(getContext().getResources().getColor(R.color.aquamarine_level_boy));
            mRating.setBackground(getContext().getResources().getDrawable(R.drawable.shape_level));
        }
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
