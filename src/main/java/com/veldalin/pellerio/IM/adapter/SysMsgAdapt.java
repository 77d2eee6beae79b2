/*
 * Binds each system message row. It maps the message's msg_type string, using the type constants
 * from SysMsgFrag, to a category label and colour. It shows the unread marker from status and
 * fills in the message text.
 */
package com.veldalin.pellerio.IM.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.IM.fragment.SysMsgFrag;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.SysMsg;

import java.util.List;

/**
 * Description 事务通知页面适配器
 */

public class SysMsgAdapt extends CommonAdapter<SysMsg.MsgInfo> {

  private List<SysMsg.MsgInfo> sysMsgList;
  private Context context;

  public SysMsgAdapt(Context context, List<SysMsg.MsgInfo> list) {
    // Hands the list and the item_system_message row layout to CommonAdapter; the list reference
    // is also kept in sysMsgList.
    super(context, list, R.layout.item_system_message);
    // Kept to look up label strings and colours in convert.
    this.context = context;
    this.sysMsgList = list;
  }

  @Override
  public void convert(ViewHolder viewHolder, SysMsg.MsgInfo msgInfo, int po) {
    TextView msg_type = (TextView) viewHolder.getView(R.id.msg_type);
    ImageView new_sys = (ImageView) viewHolder.getView(R.id.new_sys);
    // msg_type must be non-null, since equals is called on it.
    if (msgInfo.msg_type.equals(SysMsgFrag.POST_LIKE) || msgInfo.msg_type.equals(SysMsgFrag.POST_COMMENT)
      || msgInfo.msg_type.equals(SysMsgFrag.POST_COMMENT_LIKE)) {
      // Post like, post comment and comment-like notices share the news-feed label in marigold.
      msg_type.setText(context.getResources().getString(R.string.sys_news_feed));
      msg_type.setTextColor(context.getResources().getColor(R.color.marigold));
    } else if (msgInfo.msg_type.equals(SysMsgFrag.POST_GIFT) || msgInfo.msg_type.equals(SysMsgFrag.CHAT_GIFT)
      || msgInfo.msg_type.equals(SysMsgFrag.HOME_GIFT)) {
      // All three gift types, whether from a post, a chat or a home page, share the gift label in
      // dodger blue.
      msg_type.setText(context.getResources().getString(R.string.sys_gift));
      msg_type.setTextColor(context.getResources().getColor(R.color.dodgerBlue));
    } else if (msgInfo.msg_type.equals(SysMsgFrag.CF_COMMENT) || msgInfo.msg_type.equals(SysMsgFrag.CF_COMMENT_REPLY)
      || msgInfo.msg_type.equals(SysMsgFrag.CF_FLOWER) || msgInfo.msg_type.equals(SysMsgFrag.CF_FUND_RAISE)
      || msgInfo.msg_type.equals(SysMsgFrag.CF_SUCCESS) || msgInfo.msg_type.equals(SysMsgFrag.CF_FAILED)
      || msgInfo.msg_type.equals(SysMsgFrag.CF_PARTICIPANT_SUCCESS) || msgInfo.msg_type.equals(SysMsgFrag.CF_PARTICIPANT_FAILED)
      || msgInfo.msg_type.equals(SysMsgFrag.CF_FUND_HALF)) {
      // For example, msg_type crowdfunding_fund_half matches CF_FUND_HALF and shows the
      // crowdfunding label in pink.
      msg_type.setText(context.getResources().getString(R.string.sys_crowdfunding));
      msg_type.setTextColor(context.getResources().getColor(R.color.pink));
    } else if (msgInfo.msg_type.equals(SysMsgFrag.VERIFY_SUCCESS) || msgInfo.msg_type.equals(SysMsgFrag.VERIFY_FAILED)) {
      // Both moderation results share one label.
      msg_type.setText(context.getResources().getString(R.string.sys_moderation));
      msg_type.setTextColor(context.getResources().getColor(R.color.tomato));
    } else if (msgInfo.msg_type.equals(SysMsgFrag.GARDEN_OBTAIN_HAT) || msgInfo.msg_type.equals(SysMsgFrag.GARDEN_LOSE_HAT)
      || msgInfo.msg_type.equals(SysMsgFrag.GARDEN_KICK_OUT)) {
      // Hat gained, hat lost and expulsion share the yard label in medium green.
      msg_type.setText(context.getResources().getString(R.string.sys_yard));
      msg_type.setTextColor(context.getResources().getColor(R.color.mediumGreen));
    } else if (msgInfo.msg_type.equals(SysMsgFrag.WELCOME)) {
      // The welcome type and the two reward types show the same system label in red.
      msg_type.setText(context.getResources().getString(R.string.system));
      msg_type.setTextColor(context.getResources().getColor(R.color.red));
    } else if (msgInfo.msg_type.equals(SysMsgFrag.REGISTER_REWARD) || msgInfo.msg_type.equals(SysMsgFrag.LOGIN_REWARD)) {
      msg_type.setText(context.getResources().getString(R.string.system));
      msg_type.setTextColor(context.getResources().getColor(R.color.red));
    } else {
      // Any other type gets the default label, including the crowdfunding gift and add-gift types.
      msg_type.setText(context.getResources().getString(R.string.sys_default));
      msg_type.setTextColor(context.getResources().getColor(R.color.red));
    }
    // status true means unread; INVISIBLE rather than GONE keeps the marker's space, so the row
    // layout stays the same either way.
    if (msgInfo.status) {
      new_sys.setVisibility(View.VISIBLE);
    } else {
      new_sys.setVisibility(View.INVISIBLE);
    }
    // Null or empty text leaves the content view unchanged.
    if (!TextUtils.isEmpty(msgInfo.msg_text)) {
      viewHolder.setText(R.id.msg_content, msgInfo.msg_text);
    }
  }

}
