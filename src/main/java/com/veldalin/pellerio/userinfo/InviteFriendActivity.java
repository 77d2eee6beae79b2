/*
 * Shows the user's invite code and shares an invite link to one of four share targets. initView
 * changes the heading and rule text when the stored sex is 0, initializes the share SDK, and
 * requests the invite code. parseJson fills in the code and sets canInvite on success. click
 * builds share parameters for the chosen target and registers this activity as the listener; its
 * callbacks report completion, error or cancellation by toast. Sharing works only after a
 * successful code fetch.
 */
package com.veldalin.pellerio.userinfo;

import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_invite_friend)
public class InviteFriendActivity extends BackActivity implements PlatformActionListener {

	@ViewById(R.id.tv_head)
	TextView head;

	@ViewById(R.id.tv_girl)
	TextView girl;

	@ViewById(R.id.tv_num)
	TextView num;

	private boolean canInvite;

	private String shareUrl;


	@AfterViews
	public void initView() {
		// Only a stored sex of 0 replaces the default heading and rule text.
		if(Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 0){
			head.setText(getResources().getString(R.string.add_friend_girl));
			girl.setText("1.如果你的朋友是女生，被邀请人将获得50点魅力值，你将获得100点魅力值；\n"
					+ "2.如果他是男生，他将获得3枚钻石解锁私密相册，你将获得100点魅力值；\n"
					+ "3.别忘记让ta填上你的邀请码哦。");
		}
		// The SDK is initialized here, before any platform lookup in click.
		ShareSDK.initSDK(this);
		// Builds the per-user share link by joining the host, the share path and the login uid.
		shareUrl = API.PRODUCTION_HOST_API + API.SHARE + AccountInfo.loadLastLoginUid(this);
		getNetwork(API.INVITE, API.INVITE);
	}

	/**
	 * 解析json
	 * @throws org.json.JSONException
	 */
	@Override
	public void parseJson(int id, JSONObject jsonObject, String apiStr,
	                      Object newAsyn) throws JSONException {
		super.parseJson(id, jsonObject, apiStr, newAsyn);
		// Every response is treated as the invite request, the only one this screen sends. Success
		// enables sharing.
		if(id == 0){
			canInvite = true;
			num.setText(jsonObject.optJSONObject("data").optString("invite_code"));
		}else{
			canInvite = false;
			showErrorMsg(id, jsonObject);
		}
	}

	@Click({R.id.ll_share_wchar,R.id.ll_share_friend,R.id.ll_share_sina,R.id.ll_share_qq})
	public void click(View view){
		// When onceClick() returns true, or no code has loaded, the empty-code toast is shown
		// instead of sharing.
		if(!BaseActivity.onceClick() && canInvite){
			switch (view.getId()){
				case R.id.ll_share_wchar:

					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("救无聊——解救你的无聊");
					sp.setText("参与精品众筹、邂逅真实美女、入驻私密小院，优质交友，就在“救无聊”。");
					sp.setImageUrl("http://images.example/192%20-%20xxxhpdi.png");
					sp.setUrl(shareUrl);
					sp.setShareType(Platform.SHARE_WEBPAGE);
					//微信
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					wechat.setPlatformActionListener(this);
					wechat.share(sp);
					break;
				case R.id.ll_share_friend:
					Platform.ShareParams sp1 = new Platform.ShareParams();
					sp1.setTitle("救无聊——解救你的无聊");
					sp1.setText("参与精品众筹、邂逅真实美女、入驻私密小院，优质交友，就在“救无聊”。");
					sp1.setImageUrl("http://images.example/192%20-%20xxxhpdi.png");
					sp1.setUrl(shareUrl);
					sp1.setShareType(Platform.SHARE_WEBPAGE);
					//微信朋友圈
					Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
					pyq.setPlatformActionListener(this);
					pyq.share(sp1);
					break;
				// This target gets only text and an image, with no link.
				case R.id.ll_share_sina:
					Platform.ShareParams sp2 = new Platform.ShareParams();
					sp2.setText("救无聊——解救你的无聊");
					sp2.setImageUrl("http://images.example/192%20-%20xxxhpdi.png");
					//新浪微博
					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					weibo.setPlatformActionListener(this);
					weibo.share(sp2);
					break;
				case R.id.ll_share_qq:
					Platform.ShareParams sp3 = new Platform.ShareParams();
					sp3.setTitle("救无聊——解救你的无聊");
					sp3.setText("参与精品众筹、邂逅真实美女、入驻私密小院，优质交友，就在“救无聊”。");
					// This target receives the link as a title URL rather than through setUrl.
					sp3.setTitleUrl(shareUrl);
					sp3.setImageUrl("http://images.example/192%20-%20xxxhpdi.png");
					sp3.setSite(null);
					sp3.setSiteUrl(null);
					//qq
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					qq.setPlatformActionListener(this);
					qq.share(sp3);
					break;
				default:
					break;
			}
		}else{
			showBottomToast("邀请码不能为空");
		}
	}

	/**
	 * Each callback only shows a toast; the platform, action and result arguments are ignored.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
		showBottomToast("邀请成功");
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		showBottomToast("错误");
	}

	@Override
	public void onCancel(Platform platform, int i) {
		showBottomToast("取消邀请");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
