package com.pellerio.crowdfunding.publishCrowdfunding.model;

import java.io.File;

/**
 * 众筹里添加的视频：uri 是压缩后的封面文件，videoUrl 是视频文件路径，thumbnail 是原封面路径。
 */
public class VideoData extends PhotoData {
    private String videoUrl;
    private String thumbnail;

    public VideoData(File file, String videoUrl, String thumbnail) {
        super(file);
        this.videoUrl = videoUrl;
        this.thumbnail = thumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
