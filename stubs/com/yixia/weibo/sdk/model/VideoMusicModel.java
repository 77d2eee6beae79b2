// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.model.VideoMusicModel): one background track.
package com.yixia.weibo.sdk.model;

public class VideoMusicModel extends VideoEffectModel {

    public VideoMusicModel() {
    }

    public VideoMusicModel(POThemeSingle theme) {
        super(theme);
        musicName = theme.themeName;
        musicTitle = theme.themeName;
    }

    /** A track found on this device (local) or offered by the store. */
    public VideoMusicModel(POThemeSingle theme, boolean local) {
        this(theme);
        setLocal(local);
    }
}
