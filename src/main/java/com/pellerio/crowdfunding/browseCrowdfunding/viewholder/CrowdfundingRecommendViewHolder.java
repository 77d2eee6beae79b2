/*
 * Shows one recommended user as a square avatar tile sized so three tiles fit across the screen.
 * Tapping the tile opens that user's home page, and a badge appears only for verified users.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.pellerio.find.modle.RecommendList;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;

public class CrowdfundingRecommendViewHolder extends BaseViewHolder<RecommendList.Recommend> {
    ImageView ivImage1;
    ImageView identify;

    public CrowdfundingRecommendViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_recommend);

        identify = (ImageView) itemView.findViewById(R.id.iv_identify);
        ivImage1 = (ImageView) itemView.findViewById(R.id.iv_image1);
        // Three images per row
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage1.getLayoutParams();
        // The side is the screen width minus 28dp, divided by three with integer division; if
        // dpToPx(28) returns 84 on a 1080px screen, (1080 - 84) / 3 = 332px. The height uses the
        // same formula, so the tile stays square.
        layoutParams.width = (getContext().getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(28)) / 3;
        layoutParams.height = (getContext().getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(28)) / 3;
        ivImage1.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(RecommendList.Recommend data) {
        GlideUtils.getInstance().setImg(getContext(), data.getAvatar(), ivImage1);
        // The user id is stored as a tag keyed by the image's own id and read back when the view
        // is clicked. A recycled holder therefore opens the user bound most recently, and the cast
        // in the listener needs this value to be a String.
        ivImage1.setTag(R.id.iv_image1, data.getUser_id());
        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = (String) ivImage1.getTag(R.id.iv_image1);
                HomePageActivity.startActivity(getContext(), uid);
            }
        });

        // A verification value of 0 hides the badge and any other value shows it. Both branches
        // are set because a reused holder keeps the previous row's visibility.
        if (data.getIdentify_verification() == 0) {
            identify.setVisibility(View.GONE);
        }else{
            identify.setVisibility(View.VISIBLE);
        }
    }
}
