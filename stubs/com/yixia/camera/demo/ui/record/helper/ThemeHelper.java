// Stand-in for the Yixia VCamera SDK demo (com.yixia.camera.demo.ui.record.helper.ThemeHelper): the SDK's bundled theme, filter and
// music assets are not here, so there is no theme folder, the lists are empty and no theme
// description can be read.
package com.yixia.camera.demo.ui.record.helper;

import android.content.Context;

import com.yixia.weibo.sdk.model.POThemeSingle;
import com.yixia.weibo.sdk.model.VideoEffectModel;
import com.yixia.weibo.sdk.model.VideoMusicModel;

import java.io.File;
import java.util.ArrayList;

public class ThemeHelper {

    public static File prepareTheme(Context context, File themeCacheDir) {
        return null;
    }

    public static ArrayList<VideoEffectModel> getVideoEffectModel(Context context, File themeCacheDir, String assetsName, String[] order) {
        return new ArrayList<VideoEffectModel>();
    }

    public static ArrayList<POThemeSingle> getMVMusic(Context context, File themeCacheDir) {
        return new ArrayList<POThemeSingle>();
    }

    public static ArrayList<POThemeSingle> parseMusic(Context context, File themeCacheDir) {
        return new ArrayList<POThemeSingle>();
    }

    public static ArrayList<POThemeSingle> getSDCardMusic(Context context, String storePath) {
        return new ArrayList<POThemeSingle>();
    }

    public static VideoEffectModel loadVideoEffectModelJson(File themeCacheDir, File themeDir) {
        return null;
    }

    public static VideoMusicModel loadVideoMusicModelJson(File themeCacheDir, File musicDir) {
        return null;
    }

    public static void prepareMusicPath2(File themeCacheDir, File musicDir, VideoEffectModel model) {
    }
}
