// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.model.VideoEffectFuncModel): one effect function (themes or filters) and its effects.
package com.yixia.weibo.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class VideoEffectFuncModel {
    public String effectFuncName;
    public int effectFuncTypeID;
    public List<VideoEffectModel> currentEffectModels = new ArrayList<VideoEffectModel>();
}
