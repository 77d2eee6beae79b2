// Stand-in for the Tencent cloud player SDK (com.tencent.qcload.playersdk.util.VideoInfo): one source to play.
package com.tencent.qcload.playersdk.util;

public class VideoInfo {
    public VideoType type;
    public String url;

    public enum VideoType {
        MP4
    }
}
