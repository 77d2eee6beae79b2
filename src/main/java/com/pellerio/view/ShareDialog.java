/*
 * Offers sharing a link to WeChat, WeChat Moments, Sina Weibo and QQ through ShareSDK, in a
 * full-width dialog anchored to the bottom. Callers first pass the link, image and name through
 * setInfo, and optionally call trendShare to switch from crowdfunding wording to a post's title.
 * onClick builds Platform.ShareParams for the tapped platform from those fields and type. This
 * dialog is also the listener for each share, turning the result into a toast.
 */
package com.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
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

/**
 * @describe:分享Dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener,PlatformActionListener{
    private LinearLayout wChar;
    private LinearLayout friend;
    private LinearLayout sina;
    private LinearLayout qq;
    private TextView cancle;

    /**
     * shareUrl, crowImg and crowName stay null until setInfo is called, and onClick reads them as
     * they are.
     */
    private String shareUrl; //分享的地址
    private String crowImg; //分享的图片
    private String crowName; //众筹的发起人
    private String title;
    private Context context;
    /**
     * 0 selects the fixed crowdfunding title and text; 1, set by trendShare, selects the "posted"
     * title with the stored title as body.
     */
    private int type;

    public ShareDialog(Context context) {
        super(context, R.style.repay_dialog);
        setContentView(R.layout.dialog_share);
        this.context = context;
        type = 0;   //众筹

        // Runs before any ShareSDK.getPlatform call in onClick.
        ShareSDK.initSDK(context);

        wChar = (LinearLayout)findViewById(R.id.ll_share_wchar);
        wChar.setOnClickListener(this);
        friend = (LinearLayout)findViewById(R.id.ll_share_friend);
        friend.setOnClickListener(this);
        sina = (LinearLayout)findViewById(R.id.ll_share_sina);
        sina.setOnClickListener(this);
        qq = (LinearLayout)findViewById(R.id.ll_share_qq);
        qq.setOnClickListener(this);
        cancle = (TextView)findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(this);

        //第一步完成对对话框属性的设置
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.dialog_style);
        window.setAttributes(params);
    }

    /**
     * Only stores the values and leaves type unchanged, so it can be called before or after
     * trendShare.
     */
    public void setInfo(String shareUrl,String crowImg,String crowName){
        this.shareUrl = shareUrl;
        this.crowImg = crowImg;
        this.crowName = crowName;
    }

    /**
     * Makes the QQ entry visible and switches the wording; title becomes the share body for every
     * platform.
     */
    public void trendShare(String title){
        qq.setVisibility(View.VISIBLE);
        this.title = title;
        type = 1;   //动态
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_share_wchar:
                // The WeChat friend and Moments cases build the same webpage share with title,
                // text, image and link, and differ only in the target platform.
                Platform.ShareParams wechat = new Platform.ShareParams();
                if(type==1) {
                    wechat.setTitle(crowName + "发布了一篇动态");
                    wechat.setText(title);
                }else{
                    wechat.setTitle(crowName + "需要你的帮忙");
                    wechat.setText("我正在“救无聊”发起一个众筹，盆友们快点进来支持我吖");
                }
                wechat.setImageUrl(crowImg);
                wechat.setUrl(shareUrl);
                wechat.setShareType(Platform.SHARE_WEBPAGE);
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                weixin.setPlatformActionListener(this);
                weixin.share(wechat);
                break;
            case R.id.ll_share_friend:
                Platform.ShareParams wechatMoments = new Platform.ShareParams();
                if(type==1) {
                    wechatMoments.setTitle(crowName + "发布了一篇动态");
                    wechatMoments.setText(title);
                }else{
                    wechatMoments.setTitle(crowName + "需要你的帮忙");
                    wechatMoments.setText("我正在“救无聊”发起一个众筹，盆友们快点进来支持我吖");
                }
                wechatMoments.setImageUrl(crowImg);
                wechatMoments.setUrl(shareUrl);
                wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                Platform  pyq = ShareSDK.getPlatform(WechatMoments.NAME);
                pyq.setPlatformActionListener(this);
                pyq.share(wechatMoments);
                break;
            case R.id.ll_share_sina:
                // The Weibo share carries only text and image, with no title or link set.
                Platform.ShareParams sp2 = new Platform.ShareParams();
                if(type==1) {
                    sp2.setText(title);
                }else {
                    sp2.setText("我正在“救无聊”发起一个众筹，盆友们快点进来支持我吖");
                }
                sp2.setImageUrl(crowImg);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.share(sp2);
                break;
            case R.id.ll_share_qq:
                // QQ takes its link through setTitleUrl instead of setUrl, and the site fields are
                // set to null.
                Platform.ShareParams sp1 = new Platform.ShareParams();
                if(type==1) {
                    sp1.setTitle(crowName + "发布了一篇动态");
                    sp1.setText(title);
                }else {
                    sp1.setTitle(crowName + "需要你的帮忙");
                    sp1.setText("我正在“救无聊”发起一个众筹，盆友们快点进来支持我吖");
                }
                sp1.setTitleUrl(shareUrl);
                sp1.setImageUrl(crowImg);
                sp1.setSite(null);
                sp1.setSiteUrl(null);
                // This local qq shadows the qq field inside this case only.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(sp1);
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    /**
     * The three callbacks each show a short toast with the stored context, reporting success,
     * failure or cancellation.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(context,"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(context,"分享失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(context,"取消分享",Toast.LENGTH_SHORT).show();
    }
}
