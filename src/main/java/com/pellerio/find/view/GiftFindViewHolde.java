/*
 * View holder for one Gift row in the item_choose_gift layout, with four views bound by
 * ButterKnife in the constructor. setData fills the image, title, price line and distance line
 * from the Gift. The image's query string is stripped for comparison with the ImageView's tag; the
 * old bitmap is cleared when there is no tag or it differs, and then the full url is loaded or a
 * fallback drawable is set.
 */
package com.pellerio.find.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.find.modle.Gift;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.GlideUtils;

public class GiftFindViewHolde extends BaseViewHolder<Gift> {
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    Context context;

    public GiftFindViewHolde(ViewGroup parent, Context context) {
        super(parent, R.layout.item_choose_gift);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Gift data) {
        String product_image_url = data.product_image;
        String url = null;
        // For example "img/a.jpg?w=200" becomes "img/a.jpg", while a null url or one without "?"
        // is kept as is.
        boolean noQuery = product_image_url == null || product_image_url.indexOf("?") == -1;
        if (noQuery) {
            url = product_image_url;
        } else {
            url = product_image_url.substring(0, product_image_url.indexOf("?"));
        }
        // Clearing the bitmap when there is no tag or the tag differs from the stripped url stops
        // a reused row from showing the previous item's picture while the new one loads.
        if (mIvShow.getTag() == null) {
            mIvShow.setImageBitmap(null);
        } else {
            String tag = mIvShow.getTag().toString();
            //判断是否与上一个设置的图片url一样，如果不同意空开加载
            if (!tag.equals(url)) {
                mIvShow.setImageBitmap(null);
            }
        }
        if (!TextUtils.isEmpty(product_image_url)) {
            // Glide gets the original url, query included, not the stripped one used for the tag
            // comparison.
            GlideUtils.getInstance().setImg(context, product_image_url, mIvShow);
        } else {
            mIvShow.setImageResource(R.drawable.icon_female_flower);
        }
        // An empty name leaves whatever title text the reused row already had.
        if (!TextUtils.isEmpty(data.name)) {
            mTvTitle.setText(data.name);
        }
        if (!TextUtils.isEmpty(data.entity_name)) {
            // The price is discount_price divided by 100, followed by the unit string and the
            // entity name; with no entity name, a fixed flower amount string is shown instead.
            mTvMoney.setText(data.discount_price/100 + context.getResources().getString(R.string.price_unit) + data.entity_name);
        } else {
            mTvMoney.setText(context.getResources().getString(R.string.flower_amount));
        }


        if (!TextUtils.isEmpty(data.area)) {//这是地址
            // partner_id is compared with equals, so it must be non-null whenever area is set;
            // values other than "afu" and "enjoy" leave the text and icon unchanged.
            if (data.partner_id.equals("afu")) {
                mTvDistance.setText(context.getResources().getString(R.string.delivery));
                mTvDistance.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_delivery), null, null, null);
            } else if (data.partner_id.equals("enjoy")) {
                mTvDistance.setText(data.area);
                mTvDistance.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_location), null, null, null);

            }

        } else {
            // Only the icon is removed here, and any earlier distance text stays in place.
            mTvDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


}
