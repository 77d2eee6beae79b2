// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.model.VideoEffectModel): one theme/filter/music effect.
package com.yixia.weibo.sdk.model;

public class VideoEffectModel {
    public static final int EFFECT_ID_NONE_MUSIC = 0;

    public int effectID;
    public int effectType;
    public String effectName;
    public String effectNameChinese;
    public String effectPath;
    public String effectDownloadUrl;
    public String themeUrl;
    public String musicName;
    public String musicTitle;
    public String musicPath;
    public int downloadProgress;
    private boolean mOnline;
    private boolean mLocal;
    private boolean mDownloaded;
    private Object mTag;

    public VideoEffectModel() {
    }

    /** A theme from the theme API: online until it is downloaded. */
    public VideoEffectModel(POThemeSingle theme) {
        effectType = theme.themeType;
        effectName = theme.themeName;
        effectID = theme.themeName != null ? theme.themeName.hashCode() : 0;
        effectDownloadUrl = theme.themeDownloadUrl;
        mOnline = true;
    }

    public boolean isOnline() {
        return mOnline && !mLocal && !mDownloaded;
    }

    public void setLocal(boolean local) {
        mLocal = local;
    }

    public void setDownloaded(boolean downloaded) {
        mDownloaded = downloaded;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}
