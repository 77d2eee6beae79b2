/*
 * Binds each Ranking entry to a row of the item_ranking layout: divider lines, an avatar with a
 * border color chosen from sex that opens the user's home page when tapped, a verification badge,
 * name, level, rank, and one score with its unit label. The adapter keeps its own reference to the
 * list it passes to the superclass. It uses that list's size to hide the last row's dividers and
 * to call the supplied LoadMore callback when the final row of a list of at least 17 entries is
 * bound.
 */
package com.pellerio.ranking.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.ranking.model.Ranking;
import com.pellerio.tool.FootUpdate;
import com.pellerio.tool.GlideUtils;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class RankingListAdapt extends CommonAdapter<Ranking> {
    private Context context;
    private List<Ranking> rankingList;
    private FootUpdate.LoadMore loadMore;

    public RankingListAdapt(Context context, FootUpdate.LoadMore loadMore, List rankingList) {
        super(context, rankingList, R.layout.item_ranking);
        this.context = context;
        this.rankingList = rankingList;
        this.loadMore = loadMore;
    }

    @Override
    public void convert(ViewHolderList viewHolder, final Ranking item, int position) {
        // Compares against the stored list's size, so the dividers show on every row except the
        // final one.
        if (position != rankingList.size() - 1) {
            viewHolder.setShow(R.id.view_bottom, View.VISIBLE);
            viewHolder.setShow(R.id.view_bottom_px, View.VISIBLE);
        } else {
            viewHolder.setShow(R.id.view_bottom, View.GONE);
            viewHolder.setShow(R.id.view_bottom_px, View.GONE);
        }

        CircleImageView avatar = (CircleImageView) viewHolder.getView(R.id.civ_avatar);
        if (!TextUtils.isEmpty(item.avatar)) {
            GlideUtils.getInstance().setImg(context, item.avatar, avatar);
        } else {
            avatar.setImageResource(R.mipmap.icon);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the constructor's context to Activity, so the adapter must be built with
                // an Activity context.
                HomePageActivity.startActivity((Activity) context, item.user_id);
            }
        });
        // Any value other than "0" shows the verification badge.
        if (item.identify_verification.equals("0")) {
            viewHolder.setShow(R.id.identify, View.GONE);
        } else {
            viewHolder.setShow(R.id.identify, View.VISIBLE);
        }
        // Only sex "0" gets the reddishPink border; a null, empty or other value gets
        // primary_blue.
        if (!TextUtils.isEmpty(item.sex) && item.sex.equals("0")) {
            avatar.setBorderColor(context.getResources().getColor(R.color.reddishPink));
        } else {
            avatar.setBorderColor(context.getResources().getColor(R.color.primary_blue));
        }
        viewHolder.setText(R.id.tv_name, item.nickname);
        viewHolder.setText(R.id.tv_level, context.getResources().getString(R.string.ranking_level) + item.level);
        TextView ranking = (TextView) viewHolder.getView(R.id.tv_number_ranking);
        TextView danwei = (TextView) viewHolder.getView(R.id.tv_name_flower);
        ranking.setText("" + item.rank);
        // Score precedence is glamour if present; otherwise, only when funds is empty, flowers and
        // then popularity. When funds is non-empty, this block sets neither the count nor the
        // unit.
        if (!TextUtils.isEmpty(item.glamour)) {
            viewHolder.setText(R.id.tv_number_flower, "" + item.glamour);
            danwei.setText("魅力");
        } else if (TextUtils.isEmpty(item.funds)) {
            if (!TextUtils.isEmpty(item.flowers)) {
                viewHolder.setText(R.id.tv_number_flower, "" + item.flowers);
                danwei.setText("朵");
            } else {
                viewHolder.setText(R.id.tv_number_flower, "" + item.popularity);
                danwei.setText("豪气");
            }
        }

        // Request the next page when the last item is bound and the list is long enough
        if (rankingList.size() - position <= 1 && rankingList.size() >= 17) {
            // The first condition holds only at the last position; with 20 items, binding position
            // 19 calls loadMore, while a list of 16 items never does.
            loadMore.loadMore();
        }
    }
}
