/*
 * Renders one visitor in a list row and reports avatar taps to an optional callback. setData picks
 * the avatar border colour by sex and shows the identity badge only for verified users. It also
 * loads the avatar image and fills in the name, level and visit time. The visitor's user id is
 * stored as the tag of the time view, and the avatar click handler reads it back from there.
 */
package com.pellerio.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.mine.bean.Visitor;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.uikit.CircleImageView;

public class VisitorViewHolder extends BaseViewHolder<Visitor> {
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
    private VisitorCallBack mVisitorCallBack;

    public VisitorViewHolder(ViewGroup parent, VisitorCallBack visitorCallBack) {
        super(parent, R.layout.item_visitor);
        // The callback may be null, and the click handler checks for that before calling it.
        mVisitorCallBack = visitorCallBack;
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void setData(final Visitor data) {
        // Sex 0 gets the reddishPink border, and any other value gets the blue_level one.
        if (data.getUser().getSex() == 0) {
            civAvatar.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));
        } else {
            civAvatar.setBorderColor(getContext().getResources().getColor(R.color.blue_level));
        }
        if (data.getUser().getIdentify_verification() == 0) {
            ivIdentify.setVisibility(View.GONE);
        } else {
            ivIdentify.setVisibility(View.VISIBLE);
        }
        GlideUtils.getInstance().setImg(getContext(), data.getUser().getAvatar(), civAvatar);
        tvName.setText(data.getUser().getNickname());
        tvLevel.setText("Lv." + data.getUser().getLevel());
        tvTime.setText(Helper.createTime(data.getCreated()));
        // Storing the id on a view lets the listener read the current row's id when the click
        // happens. The tag must be a String, or the cast in onClick throws.
        tvTime.setTag(data.getUser_id());

        civAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mVisitorCallBack) {
                    mVisitorCallBack.clickAvatar((String) tvTime.getTag());
                }
            }
        });

    }


    public interface VisitorCallBack {
        void clickAvatar(String user_id);

    }


}
