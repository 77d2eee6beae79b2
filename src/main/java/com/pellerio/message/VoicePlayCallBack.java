/*
 * Shared playback state for voice rows: which URI and message id are playing, plus start and stop
 * requests; callers treat a null path as nothing playing.
 */
package com.pellerio.message;

import android.media.MediaPlayer;
import android.net.Uri;

public interface VoicePlayCallBack {
    public Uri getPlayingVoicePath();

    public int getPlayingVoiceId();

    public void onStartPlay(Uri uri, int id, MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnCompletionListener onCompletionListener);

    public void onStopPlay();
}
