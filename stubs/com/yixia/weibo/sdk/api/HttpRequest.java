// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.api.HttpRequest): theme downloads are not part of the stand-in, so
// receive() fails with an IOException (the engine reports it as a download error).
package com.yixia.weibo.sdk.api;

import java.io.File;
import java.io.IOException;

public class HttpRequest {
    private final String mUrl;

    private HttpRequest(String url) {
        mUrl = url;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url);
    }

    public void receive(File file, OnReceiveProgress progress) throws IOException {
        throw new IOException("no theme downloads: " + mUrl);
    }

    public int contentLength() {
        return -1;
    }

    public interface OnReceiveProgress {
        void onProgress(int progress);

        void onStopProgress(int progress);

        boolean needCancel();
    }
}
