/*
 * Binds TrendFlower records to the flower rows of the trend detail page. A record whose user has a
 * null id shows only the end view and hides the rest. Any other record shows the sender's nickname
 * and the flower count as coloured HTML text, plus the time since it was sent.
 */
package com.pellerio.trend.browseTrend.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.global.Global;
import com.pellerio.tool.FootUpdate;
import com.pellerio.trend.model.TrendFlower;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class FlowerAdapter extends CommonAdapter<TrendFlower> {
    private Context context;
    private List<TrendFlower> mDatas;
    private FootUpdate.LoadMore loadMore;

    private ScaleAnimation scaleAnimation;

    public FlowerAdapter(Context mContext, FootUpdate.LoadMore loadMore, List<TrendFlower> mData) {
        super(mContext, mData, R.layout.activity_trend_detail_flower);
        this.context = mContext;
        this.loadMore = loadMore;
        this.mDatas = mData;
        scaleAnimation = new ScaleAnimation(2.5f, 1f, 2.5f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
    }

    @Override
    public void convert(final ViewHolderList viewHolder, final TrendFlower item, int position) {
        // A null user id switches the row to tv_end_flower alone, hiding the sender, count, icon
        // and time views.
        if (item.getUser().getUser_id() == null) {
            viewHolder.setShow(R.id.tv_get_flower, View.GONE)
                    .setShow(R.id.tv_get_flower_num, View.GONE)
                    .setShow(R.id.iv_flower, View.GONE)
                    .setShow(R.id.tv_time, View.GONE)
                    .setShow(R.id.tv_end_flower, View.VISIBLE);
        } else {
            viewHolder.setShow(R.id.tv_get_flower, View.VISIBLE)
                    .setShow(R.id.tv_get_flower_num, View.VISIBLE)
                    .setShow(R.id.iv_flower, View.VISIBLE)
                    .setShow(R.id.tv_end_flower, View.GONE);

            TextView flower = (TextView) viewHolder.getView(R.id.tv_get_flower);
            // The nickname, led by a space, is wrapped in a font tag so Html.fromHtml colours it
            // #33b0e3, and plain suffix text follows it.
            String flowerStr = "<font size=\"15px\" color=\"#33b0e3\">" +
                    " " + item.user.realmGet$nickname() + "</font>" + "送给ta鲜花";
            flower.setText(Html.fromHtml(flowerStr));

            TextView num = (TextView) viewHolder.getView(R.id.tv_get_flower_num);
            // The count shows as x followed by the number, so a flower_count of 5 gives x5 in the
            // same colour.
            String flowerNum = "<font size=\"15px\" color=\"#33b0e3\">x" + item.flower_count + "</font>";
            num.setText(Html.fromHtml(flowerNum));

            // A created value of 0 has no time to show, so the time view is hidden rather than
            // formatted by Global.dayToNow.
            if (item.created == 0) {
                viewHolder.setShow(R.id.tv_time, View.GONE);
            } else {
                viewHolder.setText(R.id.tv_time, Global.dayToNow(item.created));
            }
        }
    }

}
