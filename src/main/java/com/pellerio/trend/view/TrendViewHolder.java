/*
 * Row holder for a trend list: it inflates trend_list_item, binds its annotated views, and setData
 * fills them from one Trend.
 */
package com.pellerio.trend.view;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veldalin.pellerio.R;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.trend.model.Trend;
import com.pellerio.uikit.CropCircleTransformation;
import com.pellerio.utils.TimeTransform;

public class TrendViewHolder extends BaseViewHolder<Trend> {

    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_trend_time)
    TextView tvTrendTime;
    @BindView(R.id.tv_follow)
    Button tvFollow;
    @BindView(R.id.tv_trend_content)
    TextView tvTrendContent;


    public TrendViewHolder(ViewGroup parent) {
        super(parent, R.layout.trend_list_item);
        // Binding must run before setData, since it fills the annotated fields from itemView; the
        // follow button is bound but not set by setData.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Trend trend) {
        // The avatar is cropped to a circle and faded in; the time text is TimeTransform.dayToNow
        // applied to the creation value.
        Glide.with(getContext())
                .load(trend.getUser().getAvatar())
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .crossFade()
                .into(imgUserAvatar);
        tvUserName.setText(trend.getUser().getNickname());
        tvTrendTime.setText(TimeTransform.dayToNow(trend.getCreated()));
        tvTrendContent.setText(trend.getWords());
    }
}
