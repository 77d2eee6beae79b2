// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.api.ThemeAPI): there is no theme store server, so every list is empty.
package com.yixia.weibo.sdk.api;

import com.yixia.weibo.sdk.model.DataResult;
import com.yixia.weibo.sdk.model.POThemeSingle;
import com.yixia.weibo.sdk.model.VideoEffectStoreBannerModel;

import java.util.ArrayList;

public class ThemeAPI {

    public static DataResult<POThemeSingle> getThemes(int count) {
        return new DataResult<POThemeSingle>();
    }

    public static ArrayList<POThemeSingle> getRecommendTheme(int count) {
        return new ArrayList<POThemeSingle>();
    }

    public static ArrayList<POThemeSingle> getThemeMusic() {
        return new ArrayList<POThemeSingle>();
    }

    public static VideoEffectStoreBannerModel getVideoEffectStoreBannerModel() {
        return new VideoEffectStoreBannerModel();
    }
}
