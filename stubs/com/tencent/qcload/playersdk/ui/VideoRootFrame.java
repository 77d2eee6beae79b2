// Stand-in for the Tencent cloud player SDK (com.tencent.qcload.playersdk.ui.VideoRootFrame): plays the
// first video with Android's own VideoView. States reported: 2 loading, 1 ready and playing,
// 6 finished; errors go to onError. A tap on the frame asks for the full-screen toggle.
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout {
    private static final int STATE_PLAYING = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_END = 6;

    private final VideoView mVideoView;
    private PlayerListener mListener;
    private UiChangeInterface mFullScreenHandler;
    private boolean mFullScreen;

    public VideoRootFrame(Context context) {
        this(context, null);
    }

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
                notifyState(STATE_PLAYING);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyState(STATE_END);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    mListener.onError(new Exception("video error " + what + "/" + extra));
                }
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFullScreenHandler != null) {
                    mFullScreenHandler.OnChange();
                }
                mFullScreen = !mFullScreen;
            }
        });
    }

    public void setListener(PlayerListener listener) {
        mListener = listener;
    }

    public void enableStat(boolean enable) {
    }

    public void play(List<VideoInfo> videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        notifyState(STATE_LOADING);
        mVideoView.setVideoPath(videos.get(0).url);
    }

    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        mFullScreenHandler = handler;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void release() {
        mVideoView.stopPlayback();
    }

    private void notifyState(int state) {
        if (mListener != null) {
            mListener.onStateChanged(state);
        }
    }
}
