/*
 * A MinSizeVideoView preset to CENTER_CROP, so the thumbnail fills the view under the play mark.
 */
package com.pellerio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 动态列表里的视频预览图：缩略图按 CENTER_CROP 铺满，带播放标记。
 */
public class VideoImageView extends MinSizeVideoView {

    public VideoImageView(Context context) {
        this(context, null);
    }

    public VideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
