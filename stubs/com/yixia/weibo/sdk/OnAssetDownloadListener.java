// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.OnAssetDownloadListener): progress of a theme/music download.
package com.yixia.weibo.sdk;

import com.yixia.weibo.sdk.model.VideoEffectModel;

public interface OnAssetDownloadListener {
    void onSuccess();

    void onSuccess(VideoEffectModel videoEffectModel);

    void onProgressChanged(int progress);

    void onFailed(int reason);
}
