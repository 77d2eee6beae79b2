// Stand-in for the Tencent cloud player SDK (com.tencent.qcload.playersdk.util.PlayerListener).
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {
    void onStateChanged(int state);

    void onError(Exception e);
}
