/*
 * Shares a post to WeChat Moments, Sina Weibo or both through ShareSDK, and reports each outcome
 * with a toast. The constructor stores the content and the target flags. share() initialises
 * ShareSDK, builds parameters for each selected platform and registers this object as the
 * listener, so onComplete, onError or onCancel fires for each platform shared to.
 */
package com.pellerio.tool;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 分享动态
 */

public class ShareTrendUtils implements PlatformActionListener {

    private String shareUrl;// 分享链接
    private String title;
    private String crowImg;// 用户头像
    private String crowName;//用户名字
    private Context context;
    /**
     * Unboxed in share(), so both flags must be non-null.
     */
    Boolean isWechat;
    Boolean isWeibo;

    /**
     * @param context     上下文
     * @param shareUrl    分享链接（如果分享的是纯文字动态，则是需要，否则可以不添加）
     * @param crowImg     人群头像
     * @param crowName    人群名
     * @param msg         动态内容
     * @param isWechat    是否为微信
     * @param isWeibo     是否为微博
     */
    public ShareTrendUtils(Context context, String shareUrl, String crowImg, String crowName, String msg,
                           Boolean isWechat, Boolean isWeibo) {
        this.shareUrl = shareUrl;
        this.context = context;
        this.crowImg = crowImg;
        this.crowName = crowName;
        this.isWechat = isWechat;
        this.isWeibo = isWeibo;
        this.title = msg;


    }

    /**
     * Both blocks run when both flags are true, giving two separate shares and two toasts.
     */
    public void share() {
        // 初始化
        ShareSDK.initSDK(context);

        if (isWechat) {// 微信朋友圈

            Platform.ShareParams wechatMoment = new Platform.ShareParams();

            // The title is the user name followed by a fixed suffix, and the message becomes the
            // body text.
            wechatMoment.setTitle(crowName+"发布了一篇动态");

            wechatMoment.setText(title);
            wechatMoment.setImageUrl(crowImg);
            wechatMoment.setUrl(shareUrl);
            // The webpage type makes Moments show a link to shareUrl, with crowImg as its image.
            wechatMoment.setShareType(Platform.SHARE_WEBPAGE);
            Platform pyq = cn.sharesdk.framework.ShareSDK.getPlatform(WechatMoments.NAME);
            pyq.setPlatformActionListener(this);
            pyq.share(wechatMoment);
        }


        if (isWeibo) {// 新浪微博

            SinaWeibo.ShareParams sinaWeibo = new SinaWeibo.ShareParams();
            sinaWeibo.setText(title);
            Log.i("weibo",title);
            // Weibo gets the image as a path and no link; shareUrl is not used for this platform.
            sinaWeibo.setImagePath(crowImg);
            Log.i("weibo",crowImg);
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            weibo.setPlatformActionListener(this);
            weibo.share(sinaWeibo);
        }

    }

    /**
     * The action code and result map that ShareSDK passes in are not read; any completion gives
     * the same toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
}
