// Stand-in for the Yixia VCamera SDK (com.yixia.weibo.sdk.OnStoreDataLoadListener): result of a theme/music store load.
package com.yixia.weibo.sdk;

public interface OnStoreDataLoadListener<T> {
    void onCompeltedFromNet(T result, boolean success, int code);
}
