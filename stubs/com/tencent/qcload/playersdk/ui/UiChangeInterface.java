// Stand-in for the Tencent cloud player SDK (com.tencent.qcload.playersdk.ui.UiChangeInterface): full-screen toggle.
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {
    void OnChange();
}
