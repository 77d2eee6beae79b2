/*
 * Binds one recommended user to an item_recommend row. The row shows a square avatar that opens
 * that user's HomePageActivity when tapped, plus a badge shown only when the verification flag is
 * non-zero.
 */
package com.pellerio.find.view;

import android.content.Context;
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

    ImageView ivImage1 = (ImageView) itemView.findViewById(R.id.iv_image1);
    ImageView identify = (ImageView) itemView.findViewById(R.id.iv_identify);

    public CrowdfundingRecommendViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_recommend);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivImage1.getLayoutParams();
        // Width and height are both a third of the screen width less 28dp, giving a square. For
        // example, a 1080px screen at 3x density loses 84px, so each side is (1080 - 84) / 3 =
        // 332px.
        lp.width = (getContext().getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(28)) / 3;
        lp.height = (getContext().getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(28)) / 3;
        ivImage1.setLayoutParams(lp);
    }

    @Override
    public void setData(RecommendList.Recommend data) {
        GlideUtils.getInstance().setImg(getContext(), data.getAvatar(), ivImage1);
        // The user id is stored as a tag keyed by iv_image1, and the click handler reads it back
        // to choose whose home page to open.
        ivImage1.setTag(R.id.iv_image1, data.getUser_id());
        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = (String) ivImage1.getTag(R.id.iv_image1);
                HomePageActivity.startActivity((Context) getContext(), uid);
            }
        });
        if (data.getIdentify_verification() == 0) {
            identify.setVisibility(View.GONE);
        } else {
            identify.setVisibility(View.VISIBLE);
        }
    }
}
