/*
 * A bottom-anchored, full-width dialog with four image buttons, each sharing a fixed invitation
 * through one ShareSDK platform. The constructor initialises the SDK, wires every button to
 * onClick and sizes the window. onClick builds that platform's ShareParams and shares it. The
 * dialog registers itself as the platform listener, so the outcome comes back to onComplete,
 * onError or onCancel as a toast. shareUrl feeds the WeChat, Moments and QQ shares but not the
 * Weibo one.
 */
package com.veldalin.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.veldalin.pellerio.R;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {
    private Context context;
    private String shareUrl;
    public ShareDialog(Context context,String shareUrl) {
        super(context, R.style.repay_dialog);
        // The layout must be set before the findViewById calls below, or they find nothing and the
        // setOnClickListener calls fail.
        setContentView(R.layout.dialog_share);
        this.shareUrl = shareUrl;
        this.context = context;

        // 初始化分享sdk
        ShareSDK.initSDK(context);

        // The four button fields are declared at the end of the class; each id here must exist in
        // dialog_share.
        wChar = (ImageView) findViewById(R.id.ll_share_wchar);
        wChar.setOnClickListener(this);
        friend = (ImageView) findViewById(R.id.ll_share_friend);
        friend.setOnClickListener(this);
        sina = (ImageView) findViewById(R.id.ll_share_sina);
        sina.setOnClickListener(this);
        qq = (ImageView) findViewById(R.id.ll_share_qq);
        qq.setOnClickListener(this);

        Window window = getWindow(); // 得到对话框
        // The edited attributes take effect only once passed back through setAttributes at the
        // end; bottom gravity plus MATCH_PARENT width lays the dialog along the screen's lower
        // edge.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.dialog_style);
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_wchar:
                //微信朋友
                Platform.ShareParams wechat = new Platform.ShareParams();
                wechat.setTitle("邀请好友");
                wechat.setText("来玩吧");
                wechat.setImageUrl("http://images.example/192%20-%20xxxhpdi.png");
                wechat.setUrl(shareUrl);
                // SHARE_WEBPAGE makes WeChat send a link to shareUrl with this title, text and
                // image rather than plain text.
                wechat.setShareType(Platform.SHARE_WEBPAGE);
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                weixin.setPlatformActionListener(this);
                weixin.share(wechat);
                break;
            case R.id.ll_share_friend:
                Platform.ShareParams wechatMoments = new Platform.ShareParams();
                wechatMoments.setTitle("邀请好友");
                wechatMoments.setText("来玩吧");
                wechatMoments.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
                wechatMoments.setUrl(shareUrl);
                wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
                pyq.setPlatformActionListener(this);
                pyq.share(wechatMoments);
                break;
            case R.id.ll_share_sina:
                // Weibo gets only text and an image, so shareUrl is not part of this share.
                Platform.ShareParams sp2 = new Platform.ShareParams();
                sp2.setText("邀请好友 - 来自救无聊");
                sp2.setImageUrl("http://pic14.nipic.com/20110522/7411759_164157418126_2.jpg");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.share(sp2);
                break;
            case R.id.ll_share_qq:
                Platform.ShareParams sp1 = new Platform.ShareParams();
                sp1.setTitle("邀请好友");
                sp1.setText("来玩吧");
                // QQ receives shareUrl through setTitleUrl rather than setUrl, and site and site
                // url are set to null explicitly.
                sp1.setTitleUrl(shareUrl);
                sp1.setImageUrl("http://pic14.nipic.com/20110522/7411759_164157418126_2.jpg");
                sp1.setSite(null);
                sp1.setSiteUrl(null);
                Platform qq = ShareSDK.getPlatform (QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(sp1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The same three toasts serve every platform, since the platform argument is not
        // inspected.
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
    }

    private ImageView wChar;
    private ImageView friend;
    private ImageView sina;
    private ImageView qq;
}
