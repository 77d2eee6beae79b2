/*
 * Renders one flower entry in a trend's detail list. The ViewGroup constructor inflates
 * activity_trend_detail_flower and binds its views. setData then switches the row between a single
 * closing message and a sender line with a flower count.
 */
package com.pellerio.trend.browseTrend.viewholder;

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
    @BindView(R.id.iv_flower)
    ImageView mIvFlower;
    @BindView(R.id.tv_get_flower_num)
    TextView mTvGetFlowerNum;
    @BindView(R.id.tv_get_flower)
    TextView mTvGetFlower;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_end_flower)
    TextView mTvEndFlower;

    /**
     * Unlike the ViewGroup constructor, this one does not call ButterKnife.bind, so it leaves the
     * view fields null.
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
        // A TrendFlower whose user has no user_id shows only mTvEndFlower. Otherwise that view is
        // hidden and the sender, count and flower icon are shown. Both branches set visibility
        // explicitly because a recycled holder keeps whatever the previous item set.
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
            String s1 = "<font size=\"15px\" color=\"#33b0e3\"> " + item.user.realmGet$nickname() + "</font>送给ta鲜花";
            mTvGetFlower.setText(Html.fromHtml(s1));
            // Html.fromHtml renders the font tag as coloured text, so a flower_count of 3 shows as
            // a blue "x3".
            String s2 = "<font size=\"15px\" color=\"#33b0e3\">x" + item.flower_count + "</font>";
            mTvGetFlowerNum.setText(Html.fromHtml(s2));
        }
    }
}
