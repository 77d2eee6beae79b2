/*
 * Plays one MP4 from the "path" intent extra in a VideoRootFrame player. startActivity packs the
 * path; onCreate finishes with a toast when it is empty, otherwise wraps it in a single VideoInfo
 * and installs a state listener that swaps between the progress view and the player, a fullscreen
 * handler that changes screen orientation, and a close button. mReleased keeps release() to one
 * call across the close button and onDestroy.
 */
package com.veldalin.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.yixia.weibo.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewActivity extends Activity {

    /**
     * A null or empty path makes the opened activity show a toast and finish at once.
     */
    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * 视频播放工具包
     * */
    private VideoRootFrame player;
    private View progressbar;
    private String mPath;
    /**
     * Set to true just before the single release() call, by whichever of the close button or
     * onDestroy comes first.
     */
    private boolean mReleased;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty mPath means onCreate finished without playing, so nothing is released; after
        // onError, mReleased is still false, so the release happens here.
        if (player != null && !mReleased && !StringUtils.isEmpty(mPath)) {
            mReleased = true;
            player.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player1);
        player = (VideoRootFrame) findViewById(R.id.player);
        progressbar = findViewById(R.id.progressbar);
        player.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },1000);
        // The VideoInfo is built before the path check but only added to the list when the path is
        // non-empty.
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        VideoInfo v1 = new VideoInfo();
        v1.type = VideoInfo.VideoType.MP4;
        //保持屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPath = getIntent().getStringExtra("path");
        if(StringUtils.isEmpty(mPath)){
            Toast.makeText(this, "播放地址失效，请重试...", Toast.LENGTH_SHORT).show();
            finish();
        }
        else{
            v1.url = mPath;
            videos.add(v1);
            player.setListener(new PlayerListener() {

                @Override
                public void onStateChanged(int state) {
                    Log.e("player", "player states:"+state);
                    // States 1, 4 and 5 hide the progress view and show the player, 2 and 3 show
                    // the progress view, 6 shows a toast, and other values are ignored.
                    switch (state) {
                        case 1:
                            progressbar.setVisibility(View.GONE);
                            player.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        case 3:
                            progressbar.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                        case 5:
                            progressbar.setVisibility(View.GONE);
                            player.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            Toast.makeText(VideoPreviewActivity.this, "视频播放结束", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }

                }


                @Override
                public void onError(Exception arg0) {
                    Toast.makeText(VideoPreviewActivity.this, "播放失败，请重试...", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            //禁用统计
            player.enableStat(false);
            //播放
            player.play(videos);
            //全屏切换
            player.setToggleFullScreenHandler(new UiChangeInterface() {
                @Override
                public void OnChange() {
                    // Orientation follows isFullScreen() as read when the handler runs: true
                    // requests portrait, false requests landscape.
                    if (player.isFullScreen()) {
                        //切换为竖屏
                        VideoPreviewActivity.this
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        //切换为横屏
                        VideoPreviewActivity.this
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            });

            findViewById(R.id.video_close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting mReleased before finish() stops onDestroy from releasing the player
                    // a second time.
                    if (!mReleased) {
                        mReleased = true;
                        player.release();
                    }
                    finish();
                }
            });
        }

    }

}
