/*
 * Shows the user's system notifications. It requests the list from the server and merges each
 * message's read state with the local SysMsgDao store. Tapping a message opens the screen that
 * matches its type. msgInfoList and hostInfoList are parallel lists, with index i in one belonging
 * to index i in the other. The fragment is registered with SysMsgListObserver from onCreate to
 * onDestroy, and notifyUpdate re-requests the list.
 */
package com.veldalin.pellerio.IM.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ListView;

import com.veldalin.framework.common.CommonRefreshLayout;
import com.veldalin.pellerio.IM.adapter.SysMsgAdapt;
import com.veldalin.pellerio.IM.utils.SysMsgListObserver;
import com.veldalin.pellerio.IM.utils.SysMsgObserver;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.crowdfunding.CrowdfundingDetailActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.SysMsg;
import com.veldalin.pellerio.model.SysMsgDao;
import com.veldalin.pellerio.setting.NameAuthenticationActivity_;
import com.veldalin.pellerio.trend.TrendDetailActivity_;
import com.veldalin.pellerio.userinfo.ManWealthActivity_;
import com.veldalin.pellerio.userinfo.ModifyDataActivity_;
import com.veldalin.pellerio.utils.AsyncHelper;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.yard.GirlYardActivity_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 系统消息页面
 */

@EFragment(R.layout.fragment_system_msg)
public class SysMsgFrag extends BaseFragment implements SysMsgListObserver.IUpdateObserver {

  /**
   * msg_type values sent by the server; SysMsgAdapt groups them into labels and onItemClick groups
   * them into target screens.
   */
  public final static String POST_LIKE = "post_like";    //广场点赞
  public final static String POST_COMMENT = "post_comment";  //广场评论
  public final static String POST_COMMENT_LIKE = "post_comment_reply";  //广场评论被点赞
  public final static String POST_GIFT = "post_gift";       //广场赠送礼物
  public final static String CHAT_GIFT = "chat_gift";       //聊天赠送礼物
  public final static String HOME_GIFT = "homepage_gift";       //个人页面赠送礼物
  public final static String CF_COMMENT = "crowdfunding_comment";   //大家筹评论
  public final static String CF_COMMENT_REPLY = "crowdfunding_comment_reply"; //大家筹被评论
  public final static String CF_FLOWER = "crowdfunding_flower";   //大家筹送花
  public final static String CF_FUND_RAISE = "crowdfunding_fund_raise"; //大家筹发起集资
  public final static String CF_SUCCESS = "crowdfunding_succeed";  //仅发布者，大家筹集资成功
  public final static String CF_FAILED = "crowdfunding_fail";    //仅发布者，大家筹集资失败
  public final static String CF_PARTICIPANT_SUCCESS = "crowdfunding_crowd_succeed";  //赠送礼物的粉丝，大家筹成功
  public final static String CF_PARTICIPANT_FAILED = "crowdfunding_crowd_fail";    //赠送礼物的粉丝，大家筹失败
  public final static String CF_FUND_HALF = "crowdfunding_fund_half";  //仅发布者，大家筹集资过半
  /**
   * The gift and add-gift crowdfunding types open the crowdfunding detail on click, but they are
   * not in the adapter's crowdfunding group, so they show the default label.
   */
  public final static String CF_GIFT_FAILED = "crowdfunding_gift_fail";

  public final static String CF_GIFT_SUCCESS = "crowdfunding_gift_succeed";
  public final static String CF_ADD_GIFT_SUCCESS = "crowdfunding_gift_c_succeed";
  public final static String CF_ADD_GIFT_FAILED = "crowdfunding_gift_c_fail";

  public final static String VERIFY_SUCCESS = "verify_succeed";   //审核通过
  public final static String VERIFY_FAILED = "verify_fail";     //审核不通过

  public final static String GARDEN_OBTAIN_HAT = "garden_regal_on";  //获得头衔
  public final static String GARDEN_LOSE_HAT = "garden_regal_off";  //失去头衔
  public final static String GARDEN_KICK_OUT = "garden_patron_expel";  //被踢出庭院
  public final static String WELCOME = "jwl_welcome";  //欢迎信息
  public final static String REGISTER_REWARD = "register_reward";  //注册成功奖励
  public final static String LOGIN_REWARD = "login_reward";  //登录成功奖励

  @ViewById CommonRefreshLayout swipeRefreshLayout;
  @ViewById ListView listView;
  SysMsgAdapt msgAdapt;
  /**
   * Index-aligned with hostInfoList; parseJson clears and refills both together.
   */
  List<SysMsg.MsgInfo> msgInfoList;
  List<SysMsg.HostInfo> hostInfoList;
  private SysMsgDao msgDao;
  private Activity activity;
  public Dialog loadingDialog;
  List<SysMsg.MsgInfo> oldMsgList;

  /**
   * Keeps the host activity as the Context for the adapter and the intents, taking getActivity()
   * if already set and the passed activity otherwise.
   */
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if(getActivity() == null){
      this.activity = activity;
    }else{
      this.activity = getActivity();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registers for list-update notices, answered by notifyUpdate; onDestroy removes the
    // registration so a destroyed fragment is not asked to reload.
    SysMsgListObserver.getInstance().registorObserver(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SysMsgListObserver.getInstance().unRegistorObserver(this);
  }

  /**
   * Runs once the injected views exist; the lists are created before the adapter because the
   * adapter is built on msgInfoList.
   */
  @AfterViews
  void init() {
    loadingDialog = DialogUtil.getLoadingDialog(getActivity());
    oldMsgList = new ArrayList<>();
    msgInfoList = new ArrayList<>();
    hostInfoList = new ArrayList<>();
    msgDao = new SysMsgDao(getActivity());
    // The pull-to-refresh gesture is turned off, so reloads come from notifyUpdate.
    swipeRefreshLayout.setEnabled(false);
    msgAdapt = new SysMsgAdapt(activity, msgInfoList);
    listView.setAdapter(msgAdapt);
    // The dialog is dismissed in parseJson on either result code, or in onStop.
    DialogUtil.showLoadingDialog(loadingDialog);
    requestForData();
  }

  /**
   * Marks all messages read, both in the store and in the shown list.
   */
  public void allRead() {
    getSysMsgs();
  }

  private void getSysMsgs() {
    AsyncHelper asyncHelper = new AsyncHelper();
    asyncHelper.setOnAsyncListener(new AsyncHelper.OnAsyncListener() {
      @Override
      public void onAsyncStart() {

      }

      @Override
      public void onAsyncDoInBackground() {
        // Every stored message, not only the shown ones, gets status false in the database.
        oldMsgList = msgDao.getAllMsgs();
        for (SysMsg.MsgInfo each : oldMsgList) {
          msgDao.updateMsg(each.msg_id, false);
        }
        // Clearing the in-memory flags as well lets the adapter hide every unread marker once
        // onAsyncFinish refreshes it.
        for (SysMsg.MsgInfo each : msgInfoList) {
          each.status = false;
        }
      }

      @Override
      public void onAsyncFinish() {
        if (msgAdapt != null) {
          msgAdapt.notifyDataSetChanged();
        }
      }
    });
    asyncHelper.execute();
  }

  private void requestForData() {
    // The request is tagged API.SYSTEM_MESSAGE, which parseJson matches to pick out this response.
    getNetwork(String.format(API.SYSTEM_MESSAGE), API.SYSTEM_MESSAGE);
  }

  @Override
  public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
    super.parseJson(code, response, tag, data);
    if (tag.equals(API.SYSTEM_MESSAGE)) {
      // Code 0 is success; any other code calls showErrorMsg and only closes the dialog, leaving
      // the current list as it was.
      if (code == 0) {
        // Both lists are emptied together, so a reload replaces rows rather than appending them
        // and the indices stay aligned.
        msgInfoList.clear();
        hostInfoList.clear();
        JSONObject jsonObject = response.getJSONObject("data");
        JSONArray jsonArray = jsonObject.getJSONArray("msg_list");
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
          SysMsg sysMsg = new SysMsg();
          // Each msg_list element holds a msg_info object and a host_info object.
          SysMsg.MsgInfo msgInfo = new SysMsg.MsgInfo(jsonArray.getJSONObject(i).getJSONObject("msg_info"));
          SysMsg.HostInfo hostInfo = sysMsg.new HostInfo(jsonArray.getJSONObject(i).getJSONObject("host_info"));
          if (null != msgDao) {
            // Read state lives only in the local store. A message id not stored yet is new, so it
            // is marked unread and saved; a known id keeps its stored status. For example, the
            // first fetch of a message shows its marker, and once a click has stored false, the
            // next fetch shows it as read.
            SysMsg.MsgInfo mst = msgDao.getMsgById(msgInfo.msg_id);
            if (mst == null) {
              msgInfo.status = true;
              msgDao.add(msgInfo);
            } else {
              msgInfo.status = mst.status;
            }
          }
          // Added at the same index in both lists, which onItemClick relies on.
          msgInfoList.add(msgInfo);
          hostInfoList.add(hostInfo);
        }
        msgAdapt.notifyDataSetChanged();
        DialogUtil.dismissLoadingDialog(loadingDialog);
      } else {
        showErrorMsg(code, response);
        DialogUtil.dismissLoadingDialog(loadingDialog);
      }
    }
  }

  @Override
  public void notifyUpdate() {
    requestForData();
  }

  @ItemClick(R.id.listView)
  void onItemClick(final int position) {
    // Clears the shared-preference unread flag and notifies both observers; this fragment is
    // itself registered with SysMsgListObserver.
    CommonSharedPreference.setSysMsg(false);
    SysMsgObserver.getInstance().notifyObserver();
    SysMsgListObserver.getInstance().notifyObserver();
    // position indexes both parallel lists, so both must match the adapter's row count.
    String msgType = msgInfoList.get(position).msg_type;
    String hostId = hostInfoList.get(position).host_id;
    String authorId = hostInfoList.get(position).author_id;
    String mid = msgInfoList.get(position).msg_id;
    // Read state is stored before navigating, so the next fetch keeps the message read.
    msgDao.updateMsg(mid, false);
    msgInfoList.get(position).status = false;
    // An empty type only marks the message read.
    if (!TextUtils.isEmpty(msgType)) {
      // Post types open the post detail, using the author id and post id from host_info.
      if (msgType.equals(POST_LIKE) || msgType.equals(POST_COMMENT) || msgType.equals(POST_COMMENT_LIKE)) {//广场
        Intent intent = new Intent(activity, TrendDetailActivity_.class);
        intent.putExtra("userId", authorId);
        intent.putExtra("postId", hostId);
        startActivity(intent);
      } else if (msgType.equals(POST_GIFT) || msgType.equals(CHAT_GIFT) || msgType.equals(HOME_GIFT)) {
        // Gift notices open the current user's own home page, using the last logged-in uid rather
        // than host_info.
        Intent intent = new Intent(activity, HomePageActivity_.class);
        intent.putExtra("userId", AccountInfo.loadLastLoginUid(activity));
        startActivity(intent);
      } else if (msgType.equals(CF_COMMENT) || msgType.equals(CF_COMMENT_REPLY) || msgType.equals(CF_FLOWER) || msgType.equals(CF_PARTICIPANT_SUCCESS)
        || msgType.equals(CF_PARTICIPANT_FAILED)
        || msgType.equals(CF_FAILED) || msgType.equals(CF_SUCCESS) || msgType.equals(CF_GIFT_SUCCESS) || msgType.equals(CF_GIFT_FAILED)
        || msgType.equals(CF_ADD_GIFT_SUCCESS) || msgType.equals(CF_ADD_GIFT_FAILED) || msgType.equals(CF_FUND_RAISE) || msgType.equals(CF_FUND_HALF)) {//大家筹
        // Every crowdfunding type, including the gift and add-gift ones, opens the detail for the
        // author and for the crowdfunding id in host_id.
        Intent intent = new Intent(activity, CrowdfundingDetailActivity_.class);
        intent.putExtra("userId", authorId);
        intent.putExtra("crowdfundingId", hostId);
        startActivity(intent);
      } else if (msgType.equals(VERIFY_SUCCESS)) {//实名认证页面
        Intent intent = new Intent(activity, NameAuthenticationActivity_.class);
        startActivity(intent);
      } else if (msgType.equals(VERIFY_FAILED)) {//个人资料设置页面
        Intent intent = new Intent(activity, ModifyDataActivity_.class);
        // The stored sex must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException otherwise.
        intent.putExtra("sex", Integer.valueOf(AccountInfo.loadLastLoginSex(activity)));
        startActivity(intent);
      } else if (msgType.equals(GARDEN_OBTAIN_HAT) || msgType.equals(GARDEN_LOSE_HAT)) {
        // Gaining or losing a hat opens the yard, passing host_id under the key grandId.
        Intent intent = new Intent(activity, GirlYardActivity_.class);
        intent.putExtra("userId", authorId);
        intent.putExtra("grandId", hostId);
        startActivity(intent);
      } else if (msgType.equals(GARDEN_KICK_OUT)) {
        Intent intent = new Intent(activity, HomePageActivity_.class);
        intent.putExtra("userId", authorId);
        startActivity(intent);
      }

      // Only the two reward types reach the wealth page; WELCOME differs from both, so a welcome
      // message opens no screen.
      if (!msgType.equals(WELCOME) && (msgType.equals(REGISTER_REWARD) || msgType.equals(LOGIN_REWARD))) {
        startActivity(new Intent(activity, ManWealthActivity_.class));
      }
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Closes the loading dialog if the fragment stops before the response arrives.
    DialogUtil.dismissLoadingDialog(loadingDialog);
  }

  /**
   * Reloads the list on a pull gesture by repeating the same request.
   */
  private class PullDownRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    @Override public void onRefresh() {
      requestForData();
    }
  }

}
