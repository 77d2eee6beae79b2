// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.model.VideoEffectStoreBannerModel): the store's banner (none here).
package com.yixia.weibo.sdk.model;

public class VideoEffectStoreBannerModel {
}
