/*
 * Renders one system-message row. The msg_type picks a category label and color, the read flag
 * shows or hides the unread dot, and the message text fills the body. The views come from
 * item_system_message through ButterKnife.
 */
package com.pellerio.message.sysmessage;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.message.sysmessage.bean.SysMsg;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

public class SystemViewHolder extends BaseViewHolder<SysMsg.MsgList> {

    @BindView(R.id.msg_type)
    TextView msg_type;
    @BindView(R.id.new_sys)
    ImageView new_sys;
    @BindView(R.id.msg_content)
    TextView content;

    public SystemViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_system_message);
        // Binding must follow super, because super creates the itemView that the ids are looked up
        // in.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(SysMsg.MsgList each) {
        SysMsg.MsgInfo item = each.getMsg_info();
        // Each group mirrors a type group in SystemMessagePresenter, so a tapped row's label
        // matches where it navigates.
        if (item.getMsg_type().equals(SystemMessagePresenter.POST_LIKE) ||
                item.getMsg_type().equals(SystemMessagePresenter.POST_COMMENT) ||
                item.getMsg_type().equals(SystemMessagePresenter.POST_COMMENT_LIKE)) {
            msg_type.setText(getContext().getResources().getString(R.string.sys_news_feed));
            msg_type.setTextColor(getContext().getResources().getColor(R.color.marigold));
        } else if (item.getMsg_type().equals(SystemMessagePresenter.POST_GIFT) ||
                item.getMsg_type().equals(SystemMessagePresenter.CHAT_GIFT) ||
                item.getMsg_type().equals(SystemMessagePresenter.HOME_GIFT)) {
            msg_type.setText(getContext().getResources().getString(R.string.sys_gift));
            msg_type.setTextColor(getContext().getResources().getColor(R.color.dodgerBlue));
        } else if (item.getMsg_type().equals(SystemMessagePresenter.VERIFY_SUCCESS) ||
                item.getMsg_type().equals(SystemMessagePresenter.VERIFY_FAILED)) {
            msg_type.setText(getContext().getResources().getString(R.string.sys_moderation));
            msg_type.setTextColor(getContext().getResources().getColor(R.color.tomato));
        } else if (item.getMsg_type().equals(SystemMessagePresenter.GARDEN_OBTAIN_HAT) ||
                item.getMsg_type().equals(SystemMessagePresenter.GARDEN_LOSE_HAT) ||
                item.getMsg_type().equals(SystemMessagePresenter.GARDEN_KICK_OUT)) {
            msg_type.setText(getContext().getResources().getString(R.string.sys_yard));
            msg_type.setTextColor(getContext().getResources().getColor(R.color.mediumGreen));
        } else if (item.getMsg_type().equals(SystemMessagePresenter.WELCOME)) {
            msg_type.setText(getContext().getResources().getString(R.string.system));
            msg_type.setTextColor(getContext().getResources().getColor(R.color.reddishPink));
        } else if (item.getMsg_type().equals(SystemMessagePresenter.REGISTER_REWARD) ||
                item.getMsg_type().equals(SystemMessagePresenter.LOGIN_REWARD)) {
            msg_type.setText(getContext().getResources().getString(R.string.system));
            msg_type.setTextColor(getContext().getResources().getColor(R.color.reddishPink));
        } else {
            msg_type.setText(getContext().getResources().getString(R.string.sys_default));
            msg_type.setTextColor(getContext().getResources().getColor(R.color.reddishPink));
        }
        // status true means unread. INVISIBLE keeps the dot's space, so the row layout does not
        // shift when a message is read.
        if (item.isStatus()) {
            new_sys.setVisibility(View.VISIBLE);
        } else {
            new_sys.setVisibility(View.INVISIBLE);
        }
        // With null or empty text the content view is not updated and keeps what it showed before.
        if (!TextUtils.isEmpty(item.getMsg_text()))
            content.setText(item.getMsg_text());
    }
}
