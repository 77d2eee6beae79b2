/*
 * Shows the signed-in user's invite code and lets the user share an invite link through ShareSDK.
 * onCreate binds the views, then initView starts ShareSDK, builds shareUrl from the account's user
 * id and asks InvitedPresenter for the invite data. setResult takes a success flag with an Invited
 * entity and updates canInvite and the code text. click fills a Platform.ShareParams for the
 * tapped row and passes it to the matching platform with this activity as the listener, so
 * onComplete, onError and onCancel report the outcome as toasts.
 */
package com.pellerio.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.bean.Invited;
import com.pellerio.mine.presenter.InvitedPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 功能：邀请朋友
 */
@RequiresPresenter(InvitedPresenter.class)
public class InviteFriendActivity extends BaseActivity<InvitedPresenter> implements PlatformActionListener {

    @BindView(R.id.tv_num)
    TextView tvNum;

    private boolean canInvite; //是否获取到邀请码

    /**
     * shareUrl joins these two strings with the user id; for example, a user id of 42 gives a URL
     * ending in "/web/invite_share/42".
     */
    public final String PRODUCTION_HOST_API = "https://share-host.example";
    public final String SHARE = "/web/invite_share/";

    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        // Binding has to follow setContentView, because the ids are looked up in the inflated
        // layout, and it has to precede initView, which is the first code to touch the views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The SDK is initialised before any click can call ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        // The URL is built once from the current account and stays the same for the life of the
        // activity.
        shareUrl = PRODUCTION_HOST_API + SHARE + AccountModel.getAccount().getUser_id();
        getPresenter().getInvited();
    }

    /**
     * @param result  结果
     * @param invited 实体类
     */
    public void setResult(boolean result, Invited invited) {
        // invited is read only on success, so a failed request may pass null, and tvNum then keeps
        // whatever text it already shows.
        if (result) {  //获取邀请码成功
            canInvite = true;
            tvNum.setText(invited.getInvite_code());
        } else {    //获取邀请码失败
            canInvite = false;
        }
    }

    @OnClick({R.id.ll_share_wchar, R.id.ll_share_qq, R.id.ll_share_sina, R.id.ll_share_friend})
    public void click(View view) {

        // Every case builds fresh ShareParams. The Wechat and WechatMoments cases send a webpage
        // share linking to shareUrl, the QQ case puts the link in titleUrl and sets site and
        // siteUrl to null, and the SinaWeibo case sends only text and an image URL.
        switch (view.getId()) {
            case R.id.ll_share_wchar: {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("救无聊——解救你的无聊");
                sp.setText("发一份众筹，寻一份真爱。在\"救无聊\"尝试全新的交友方式");
                sp.setImageUrl("http://images.example/logo-192.png");
                sp.setUrl(shareUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                // The listener is set before share so that the result callbacks come back to this
                // activity.
                weixin.setPlatformActionListener(this); // 设置分享事件回调
                weixin.share(sp); // 执行图文分享
                break;
            }
            case R.id.ll_share_friend: {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("救无聊——解救你的无聊");
                sp.setText("发一份众筹，寻一份真爱。在\"救无聊\"尝试全新的交友方式");
                sp.setImageUrl("http://images.example/logo-192.png");
                sp.setUrl(shareUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
                pyq.setPlatformActionListener(this); // 设置分享事件回调
                pyq.share(sp); // 执行分享
                break;
            }
            case R.id.ll_share_sina: {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("救无聊——解救你的无聊");
                sp.setImageUrl("http://images.example/logo-192.png");

                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this); // 设置分享事件回调
                weibo.share(sp); // 执行分享
                break;
            }
            case R.id.ll_share_qq: {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("救无聊——解救你的无聊");
                sp.setText("发一份众筹，寻一份真爱。在\"救无聊\"尝试全新的交友方式");
                sp.setTitleUrl(shareUrl);
                sp.setImageUrl("http://images.example/logo-192.png");
                sp.setSite(null);
                sp.setSiteUrl(null);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this); // 设置分享事件回调
                // 执行图文分享
                qq.share(sp);
                break;
            }
        }
    }

    //分享成功
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
        // Every platform reports to these three callbacks, so the toasts do not say which platform
        // finished.
        ToastUtils.showToast(this, "邀请成功");
    }

    //分享出现错误
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showToast(this, "错误");
    }

    //分享取消
    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(this, "取消邀请");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs on each activity to measure
        // session time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // The switch handles only iv_back, the one id bound to this method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
