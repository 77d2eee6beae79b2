// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.model.VideoFuncList): the effect functions offered to the editor.
package com.yixia.weibo.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class VideoFuncList {
    public List<VideoEffectFuncModel> effectFuncModels = new ArrayList<VideoEffectFuncModel>();
}
