// Stand-in for the Yixia VCamera SDK (com.yixia.videoeditor.adapter.UtilityAdapter), whose filter parser is native code. There is no
// native engine here: init/pause/free do nothing, and the progress query answers -1 (failed), so an
// export reports failure instead of waiting for ever.
package com.yixia.videoeditor.adapter;

import android.view.Surface;

public class UtilityAdapter {
    private static OnNativeListener sListener;

    public static int FilterParserInit(String settings, Surface surface) {
        return 0;
    }

    public static int FilterParserInfo(int what) {
        return -1;
    }

    public static void FilterParserPause(boolean pause) {
    }

    public static void FilterParserFree() {
    }

    public static void registerNativeListener(OnNativeListener listener) {
        sListener = listener;
    }

    public interface OnNativeListener {
        void ndkNotify(int what, int val);
    }
}
