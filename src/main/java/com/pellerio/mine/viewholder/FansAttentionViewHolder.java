/*
 * Fills one list row for a fan or followed user: avatar with a sex-based border, verified badge,
 * name, level and a follow button. The constructor inflates item_fans and binds views. setData
 * loads the row and styles the button from the followed code. On a button click it restyles
 * locally, then hands the unchanged pre-click code and the user id to FansCallBack. data.followed
 * is never updated here, so repeated clicks apply the same restyle each time.
 */
package com.pellerio.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.mine.bean.Fans;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.uikit.CircleImageView;

public class FansAttentionViewHolder extends BaseViewHolder<Fans> {

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.iv_identify)
    ImageView ivIdentify;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_attention)
    TextView tvAttention;

    /**
     * May be null; both click handlers check it before calling.
     */
    private FansCallBack mFansCallBack;
    public FansAttentionViewHolder(ViewGroup parent, FansCallBack fansCallBack) {
        super(parent, R.layout.item_fans);
        mFansCallBack = fansCallBack;
        // Must follow super, which supplies itemView, the root the views are found under.
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void setData(Fans data) {
        GlideUtils.getInstance().setImg(getContext(), data.getAvatar(), civAvatar);
        tvName.setText(data.getNickname());
        tvLevel.setText("Lv." + data.getLevel());
        // Sex 0 gets the reddishPink border, and any other value gets blue_level.
        if (data.getSex() == 0) {
            civAvatar.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));
        } else {
            civAvatar.setBorderColor(getContext().getResources().getColor(R.color.blue_level));
        }
        if (data.getIdentify_verification() == 0) {
            ivIdentify.setVisibility(View.GONE);
        } else {
            ivIdentify.setVisibility(View.VISIBLE);
        }

        // Followed 111 shows attention_each, 100 or 101 shows attention, and 110 shows
        // has_attention. Any other code leaves the button's current text and style unchanged.
        if (data.getFollowed() == 111) {
            changeTextView(tvAttention, R.string.attention_each, R.drawable.green_btn_backgound, 10, Helper.dpToPx(7), Helper.dpToPx(4), R.color.reddishPink);
        } else if (data.getFollowed() == 101 || data.getFollowed() == 100) {
            changeTextView(tvAttention, R.string.attention, R.drawable.pink_btn_backgound, 12, Helper.dpToPx(5), Helper.dpToPx(12), R.color.white);
        } else if (data.getFollowed() == 110) {
            changeTextView(tvAttention, R.string.has_attention, R.drawable.green_btn_backgound, 12, Helper.dpToPx(5), Helper.dpToPx(6), R.color.reddishPink);
        }
        // Both click handlers read the user id back from this tag with a String cast.
        tvAttention.setTag(data.getUser_id());
        // The listener is replaced on every setData, so it always captures the current row's data.
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: followed 110 restyles to attention at 12 sp, but the callback still
                // receives 110.
                if (data.getFollowed() == 111 || data.getFollowed() == 110) {
                    changeTextView(tvAttention, R.string.attention, R.drawable.pink_btn_backgound, 12, Helper.dpToPx(5), Helper.dpToPx(12), R.color.white);
                } else if (data.getFollowed() == 101){
                    changeTextView(tvAttention, R.string.attention_each, R.drawable.green_btn_backgound, 10, Helper.dpToPx(7), Helper.dpToPx(4), R.color.five_four_color);
                } else if (data.getFollowed() == 100){
                    changeTextView(tvAttention, R.string.has_attention, R.drawable.green_btn_backgound, 12, Helper.dpToPx(5), Helper.dpToPx(6), R.color.five_four_color);
                }
                if (mFansCallBack!=null){
                    mFansCallBack.clickBtn(data.getFollowed(), (String)tvAttention.getTag());
                }
            }
        });
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFansCallBack!=null){
                    mFansCallBack.clickAvatar((String)tvAttention.getTag());
                }
            }
        });
    }

    /**
     * Top and bottom padding share one value, and so do left and right. setTextSize with a plain
     * number uses sp units.
     */
    private void changeTextView(TextView textView,int stringId, int background, int textSize, int top, int leftRight, int textColor){
        textView.setBackground(getContext().getResources().getDrawable(background));
        textView.setText(getContext().getResources().getString(stringId));
        textView.setPadding(leftRight, top, leftRight, top);
        textView.setTextColor(getContext().getResources().getColor(textColor));
        textView.setTextSize(textSize);
    }

    /**
     * Implemented by the owner of the list, which performs the follow change or opens the profile.
     */
    public interface FansCallBack {
        void clickBtn(int followed, String userId);
        void clickAvatar(String userId);
    }
}
