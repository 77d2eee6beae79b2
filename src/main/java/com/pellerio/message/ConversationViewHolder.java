/*
 * Renders one instant-messaging conversation as a list row: an avatar loaded with Glide, the
 * title, the relative time of the latest message, an unread badge and a preview of the latest
 * message. setData chooses the avatar border colour from the value returned by getSenderUserName.
 * It also sets a click handler that clears the unread count and opens ChatActivity with a
 * UserObject built from the conversation. Only the ViewGroup constructor binds the views, so the
 * other constructor leaves them null.
 */
package com.pellerio.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veldalin.pellerio.R;
import com.pellerio.global.model.UserObject;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.utils.TimeTransform;
import com.readystatesoftware.viewbadger.BadgeView;

import io.rong.imlib.model.Conversation;

public class ConversationViewHolder extends BaseViewHolder<Conversation> {

    @BindView(com.veldalin.pay.R.id.icon)
    CircleImageView mIcon;
    @BindView(com.veldalin.pay.R.id.title)
    TextView mTitle;
    @BindView(com.veldalin.pay.R.id.time)
    TextView mTime;
    @BindView(R.id.badge)
    BadgeView mBadge;
    @BindView(R.id.comment)
    TextView mComment;

    /**
     * Does not call ButterKnife.bind, so the view fields remain null with this constructor.
     */
    public ConversationViewHolder(View itemView) {
        super(itemView);
    }

    public ConversationViewHolder(ViewGroup parent) {
        // The superclass is given the parent and the row layout; binding must follow so the fields
        // point into that itemView.
        super(parent, R.layout.message_user_list_item);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final Conversation data) {
        // 显示头像
        Glide.with(getContext())
                .load(data.getPortraitUrl())
                .placeholder(R.drawable.system_default_head_1)
                .error(R.drawable.system_default_head_2)
                .crossFade()
                .into(mIcon);

        // 显示用户名称
        mTitle.setText(data.getConversationTitle());

        // 显示时间
        if (data.getLatestMessage() != null) {
            // The time is only updated when a latest message exists.
            mTime.setText(TimeTransform.dayToNow(data.getSentTime(), false));
        }

        //显示消息通知
        int count = data.getUnreadMessageCount();
        // A positive count shows the badge; for example, 7 becomes "7" and 150 becomes "99+". Zero
        // hides it with INVISIBLE, which keeps the row layout from shifting.
        if (count > 0) {
            displayNotify(mBadge, ConversationViewHolder.countToString(count));
            mBadge.setVisibility(View.VISIBLE);
        } else {
            mBadge.setVisibility(View.INVISIBLE);
        }

        // 显示边框颜色
        String sex = data.getSenderUserName();
        // When the value is null the border colour is not set; "1" picks the boy colour and any
        // other value the reddish pink.
        if (sex != null) {
            if (sex.equals("1")) {
                mIcon.setBorderColor(getContext().getResources().getColor(R.color.aquamarine_level_boy));
            } else {
                mIcon.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));
            }
        }

        // 显示列表消息
        MessageKit.translateMessage(mComment, data.getLatestMessage());

        // 处理点击事件
        itemView.setOnClickListener(v -> {
            // Zeroes the count only on this Conversation object before building the UserObject
            // that ChatActivity receives.
            data.setUnreadMessageCount(0);
            UserObject userObject = new UserObject();
            userObject.setAvatar(data.getPortraitUrl());
            userObject.setNickname(data.getConversationTitle());
            userObject.setUser_id(data.getTargetId());
            ChatActivity.startActivity(v.getContext(), userObject);
        });
    }

    /**
     * 显示消息提醒
     */
    private static void displayNotify(BadgeView badgeView, String messageCount) {
        // The empty case arises only for a count of 0, which setData never passes because it
        // checks count > 0 first.
        if (messageCount.isEmpty()) {
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setText(messageCount);
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    private static String countToString(int count) {
        // Zero gives an empty string, anything above 99 is capped at "99+", and other counts are
        // printed as they are, so 100 gives "99+" and 99 gives "99".
        return count == 0 ? "" : count > 99 ? "99+" : String.valueOf(count);
    }
}
