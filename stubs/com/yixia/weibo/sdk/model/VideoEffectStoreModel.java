// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.model.VideoEffectStoreModel): what the theme store offers.
package com.yixia.weibo.sdk.model;

import java.util.List;

public class VideoEffectStoreModel {
    private List<VideoEffectModel> videoEffectModels;
    private VideoEffectStoreBannerModel videoEffectStoreBannerModel;

    public List<VideoEffectModel> getVideoEffectModels() {
        return videoEffectModels;
    }

    public void setVideoEffectModels(List<VideoEffectModel> videoEffectModels) {
        this.videoEffectModels = videoEffectModels;
    }

    public void setVideoEffectStoreBannerModel(VideoEffectStoreBannerModel videoEffectStoreBannerModel) {
        this.videoEffectStoreBannerModel = videoEffectStoreBannerModel;
    }
}
