/*
 * Fills one supporter row from a Support bean: avatar with a sex-coloured border, nickname, level,
 * support time, amount and a verified badge. The type given to the constructor picks how the
 * amount is shown. Avatar taps report the supporter's user id to the SupportCallBack, if one was
 * given.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Support;
import com.pellerio.global.Global;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.uikit.CircleImageView;

public class SupportViewHolder extends BaseViewHolder<Support> {
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.iv_identify)
    ImageView ivIdentify;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.vi_line)
    View viLine;
    /**
     * The crowdfunding type used for every row of this holder, fixed at construction; it chooses
     * the amount format in setData.
     */
    private int type;
    private SupportCallBack mSupportCallBack;

    @OnClick(R.id.civ_avatar)
    public void onClick() {

    }

    public interface SupportCallBack {
        void clickAvatar(String userId);
    }

    public SupportViewHolder(ViewGroup parent, int type, SupportCallBack mSupportCallBack) {
        super(parent, R.layout.item_supporter);
        this.type = type;
        this.mSupportCallBack = mSupportCallBack;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Support support) {
        GlideUtils.getInstance().setImg(getContext(), support.getUser().getAvatar(), civAvatar);
        civAvatar.setBorderWidth(Helper.dpToPx(2));
        if (support.getUser().getSex() == 0) {
            civAvatar.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));
        } else {
            civAvatar.setBorderColor(getContext().getResources().getColor(R.color.blue_level));
        }
        tvName.setText(support.getUser().getNickname());
        tvLevel.setText("Lv." + support.getUser().getLevel());
        // The user id is stored as a tag on tvName and read back in the avatar listener, so the
        // reported id belongs to the row bound most recently.
        tvName.setTag(support.getUser_id());

        // 1 鲜花众筹 2物品众筹 3现金众筹 4礼物众筹
        tvRanking.setVisibility(View.GONE);
        // 时间
        tvTime.setText(Global.dayToNow(support.getCreated()));
        // 支持内容
        if (type == 4) {
            // Type 4 shows funds with one unit suffix, and type 1 shows flower_count. Any other
            // type shows funds after a currency sign, so type 2 with funds 50 shows "¥ 50".
            tvMoney.setText(support.getFunds() + " 颗");
        } else if (type == 1) {
            tvMoney.setText(support.getFlower_count() + " 朵");
        } else {
            tvMoney.setText("¥ " + support.getFunds());
        }

        if (support.getUser().getIdentify_verification() == 0) {
            ivIdentify.setVisibility(View.GONE);
        } else {
            ivIdentify.setVisibility(View.VISIBLE);
        }
        // A view keeps a single click listener, so this replaces the one installed during binding,
        // and it is set again on every setData call. The callback may be null, so it is checked at
        // click time.
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSupportCallBack != null) {
                    mSupportCallBack.clickAvatar((String) tvName.getTag());
                }

            }
        });
    }
}
