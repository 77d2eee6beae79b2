/*
 * Backs the record screen. A tap on the record button writes a small video file and a PNG cover
 * with a shared base name in the cache directory, then returns both absolute paths to the caller
 * in a ShortVideoRes bundle and closes. The close button finishes with no result set, so the
 * caller gets the Activity default of RESULT_CANCELED.
 */
package com.veldalin.shortvideo.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.shortvideo.util.ShortVideoRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 短视频录制。Started with a ShortVideoReq bundle under "veldalin.shortvideo.req" (it carries no
 * options); returns RESULT_OK with a ShortVideoRes bundle under ShortVideoRes.RESULT_KEY (video
 * "path" and cover "thumbnail").
 *
 * STAND-IN for the camera: the camera is a device, so 录制 does not record. It writes a small
 * placeholder video file (shortvideo_placeholder_*.mp4, a line of text, not a playable video) and a
 * 64x64 solid-colour PNG cover into the app's cache dir and returns their paths.
 */
public class MediaRecorderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvideo_activity_media_recorder);
        findViewById(R.id.shortvideo_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
        findViewById(R.id.shortvideo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void record() {
        // The millisecond timestamp gives both files one base name, so a video always pairs with
        // its cover by name. Two taps in the same millisecond would reuse that name and overwrite
        // the same pair.
        String name = "shortvideo_placeholder_" + System.currentTimeMillis();
        File video = new File(getCacheDir(), name + ".mp4");
        File capture = new File(getCacheDir(), name + ".png");
        try {
            // Each stream is closed in its finally block, so a failed write does not leave the
            // file open. An IOException from either file lands in the single catch below.
            FileOutputStream out = new FileOutputStream(video);
            try {
                out.write("placeholder video: no camera\n".getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // A 64x64 ARGB_8888 bitmap is filled with one fixed colour. PNG is lossless, so the
            // quality argument of 100 has no effect on the output.
            Bitmap cover = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            cover.eraseColor(0xFF3F7FBF);
            out = new FileOutputStream(capture);
            try {
                cover.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // On failure the screen stays open with no result set, so the user can tap again. The
            // .mp4 may already exist if only the cover failed.
            Toast.makeText(this, "录制视频失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // The result is built only after both files are written, so RESULT_OK always comes with
        // two paths that exist.
        ShortVideoRes res = new ShortVideoRes();
        res.setExportPath(video.getAbsolutePath());
        res.setExportThumbnail(capture.getAbsolutePath());
        Intent data = new Intent();
        data.putExtra(ShortVideoRes.RESULT_KEY, res.get());
        setResult(RESULT_OK, data);
        finish();
    }
}
