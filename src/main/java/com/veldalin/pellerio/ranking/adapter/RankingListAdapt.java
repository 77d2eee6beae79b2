/*
 * Binds each Ranking record to an item_user_ranking row through the CommonAdapter base, which
 * supplies the ViewHolder and calls convert for each position. convert loads the avatar, toggles
 * the verification badge and colours the avatar border by sex. It then fills the name, level and
 * rank, gives the first three positions their own rank backgrounds, and shows one score chosen by
 * which field is set.
 */
package com.veldalin.pellerio.ranking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Ranking;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankingListAdapt extends CommonAdapter<Ranking>{

    private Context context;
    private ImageLoadTool imageLoadTool;
    private List<Ranking> rankingList;

    public RankingListAdapt(Context context, List rankingList) {
        super(context, rankingList, R.layout.item_user_ranking);
        this.context = context;
        this.rankingList = rankingList;
        imageLoadTool = new ImageLoadTool();
    }

    @Override
    public void convert(ViewHolder holder, Ranking item, int position) {
        CircleImageView userAvatar = (CircleImageView) holder.getView(R.id.user_avatar);
        // With an empty avatar value no image load is made.
        if (!TextUtils.isEmpty(item.avatar)) {
            imageLoadTool.loadImageFromUrl(userAvatar, item.avatar);
        }
        // equals is called on identify_verification itself, so it must not be null. "0" hides the
        // badge and any other value shows it.
        if (item.identify_verification.equals("0")) {
            holder.setShow(R.id.identify, View.GONE);
        } else {
            holder.setShow(R.id.identify, View.VISIBLE);
        }
        // Only "0" gets the pink border; null, empty or any other value gets blue.
        if (!TextUtils.isEmpty(item.sex) && item.sex.equals("0")) {
            userAvatar.setBorderColor(context.getResources().getColor(R.color.pink));
        }else{
            userAvatar.setBorderColor(context.getResources().getColor(R.color.primary_blue));
        }
        holder.setText(R.id.user_name, item.nickname);
        holder.setText(R.id.user_level, context.getResources().getString(R.string.ranking_level) + item.level);
        TextView userRanking = (TextView) holder.getView(R.id.user_ranking);
        userRanking.setText(item.rank + "");
        // The colour follows the list position, not the rank value. Positions 0, 1 and 2 get
        // yellow, pink and clay brown, and position 3 onward gets grey.
        if (position == 0) {
            userRanking.setBackgroundResource(R.drawable.shape_circle_yellow);
        } else if (position == 1) {
            userRanking.setBackgroundResource(R.drawable.shape_circle_pink);
        } else if (position == 2) {
            userRanking.setBackgroundResource(R.drawable.shape_circle_clay_brown);
        } else {
            userRanking.setBackgroundResource(R.drawable.shape_circle_grey);
        }
        // The first non-empty field of glamour, funds and flowers wins, for example an empty
        // glamour with funds "120" shows the fund label followed by 120. If all three are empty,
        // popularity is shown.
        if (!TextUtils.isEmpty(item.glamour)) {
            holder.setText(R.id.user_value, context.getResources().getString(R.string.glamour_value) + item.glamour);
        } else if (!TextUtils.isEmpty(item.funds)) {
            holder.setText(R.id.user_value, context.getResources().getString(R.string.fund_value) + item.funds);
        } else if (!TextUtils.isEmpty(item.flowers)) {
            holder.setText(R.id.user_value, context.getResources().getString(R.string.flower_value) + item.flowers);
        } else {
            holder.setText(R.id.user_value, context.getResources().getString(R.string.popularity_value) + item.popularity);
        }
    }
}
