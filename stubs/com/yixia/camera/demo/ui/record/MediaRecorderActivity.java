// Stand-in for the Yixia VCamera recorder screen (com.yixia.camera.demo.ui.record.MediaRecorderActivity):
// the camera is a device that is not here, so the screen closes at once without a result.
package com.yixia.camera.demo.ui.record;

import android.app.Activity;
import android.os.Bundle;

public class MediaRecorderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
