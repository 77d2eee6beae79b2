/*
 * MediaPlayer that also carries a caller-set voice id and the last path given to setDataSource.
 */
package com.pellerio.message;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * MediaPlayer that remembers which voice message it plays (its id) and the path it was given.
 */
public class MyMediaPlayer extends MediaPlayer {
    /**
     * -1 until setVoiceId is called; reset does not change it.
     */
    private int voiceId = -1;
    private String dataSource;

    public int getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        // The path is stored only after the superclass accepts it, so a call that throws keeps the
        // old value.
        super.setDataSource(path);
        dataSource = path;
    }

    @Override
    public void reset() {
        super.reset();
        // Cleared together with the player state, so getDataSource returns null until a new path
        // is set.
        dataSource = null;
    }
}
