// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the local stand-in platforms.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Only these four names are known, so any other name gives null, even one that ShareSDK
     * supports.
     */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(sContext);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(sContext);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(sContext);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(sContext);
        }
        return null;
    }
}
