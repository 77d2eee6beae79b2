/*
 * Shows one TrendFlower row. The ViewGroup constructor inflates activity_trend_detail_flower and
 * binds its five views, and setData switches between a row for a sender and a row showing only
 * mTvEndFlower.
 */
package com.pellerio.trend.browseTrend.view;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.trend.model.TrendFlower;

public class TrendDetialFlowerViewHolder extends BaseViewHolder<TrendFlower> {
    @BindView(R.id.tv_get_flower)
    TextView mTvGetFlower;
    @BindView(R.id.iv_flower)
    ImageView mIvFlower;
    @BindView(R.id.tv_get_flower_num)
    TextView mTvGetFlowerNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_end_flower)
    TextView mTvEndFlower;


    /**
     * This constructor takes an existing view and does not call ButterKnife.bind, so its fields
     * stay null unless they are bound elsewhere.
     */
    public TrendDetialFlowerViewHolder(View itemView) {
        super(itemView);
    }

    public TrendDetialFlowerViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_trend_detail_flower);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(TrendFlower item) {
        // A null user_id shows only mTvEndFlower, hides the other four views and sets no text.
        if (item.user.realmGet$user_id() == null) {
            mTvGetFlower.setVisibility(View.GONE);
            mTvGetFlowerNum.setVisibility(View.GONE);
            mIvFlower.setVisibility(View.GONE);
            mTvTime.setVisibility(View.GONE);
            mTvEndFlower.setVisibility(View.VISIBLE);
        } else {
            mTvGetFlower.setVisibility(View.VISIBLE);
            mTvGetFlowerNum.setVisibility(View.VISIBLE);
            mIvFlower.setVisibility(View.VISIBLE);
            mTvEndFlower.setVisibility(View.GONE);
            // The nickname and flower count are wrapped in font tags and rendered with
            // Html.fromHtml. A flower_count of 3, for example, displays as x3 in the tag's color.
            String s = "<font size=\"15px\" color=\"#33b0e3\"> " + item.user.realmGet$nickname() + "</font>" + "送给ta鲜花";
            mTvGetFlower.setText(Html.fromHtml(s));
            String num = "<font size=\"15px\" color=\"#33b0e3\">x" + item.flower_count + "</font>";
            mTvGetFlowerNum.setText(Html.fromHtml(num));
        }

    }
}
