// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.download.VideoDownloader): only its listener types are used.
package com.yixia.weibo.sdk.download;

public class VideoDownloader {

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }
}
