/*
 * Runs MediaRecorder through a small state machine: prepare moves INITIALIZING to READY, start
 * moves to RECORDING, pause and continueRecord switch between RECORDING and PAUSED, and stop ends
 * in STOPPED. A failed prepare or start, or start from the wrong state, leaves ERROR. start
 * launches a polling thread that runs while the state is RECORDING or PAUSED and reads the
 * recorder, callback and duration shared with the caller's thread. Recorded time is the finished
 * segments in mRecordedMs plus the running segment since mResumedAt.
 */
package com.veldalin.keyboard.custom;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;

/**
 * Voice recorder on MediaRecorder. The constructor takes the MediaRecorder set-up in call order:
 * audio source, output format and audio encoder (VoiceView passes MIC, MPEG_4 and AMR_WB), then the
 * output file. While recording, the callback gets the recorded time (ms, pauses excluded) and the
 * volume (0..1) about ten times a second, from a background thread. Pause and continue need
 * Android 7.0; before that they throw, which VoiceView treats as a failed recording.
 */
public class AmrAudioRecorder {

    public enum State {
        INITIALIZING, READY, RECORDING, PAUSED, STOPPED, ERROR
    }

    public interface VoiceRecordingCallBack {
        void onRecord(long duration, double volume);
    }

    private final int mAudioSource;
    private final int mOutputFormat;
    private final int mAudioEncoder;
    private final String mFilePath;

    private MediaRecorder mRecorder;
    /**
     * Volatile because the polling thread reads it to decide whether to keep looping.
     */
    private volatile State mState = State.INITIALIZING;
    private VoiceRecordingCallBack mCallBack;
    /**
     * Sum of finished recording segments in ms; mResumedAt is the elapsedRealtime at which the
     * current segment began.
     */
    private long mRecordedMs;
    private long mResumedAt;

    public AmrAudioRecorder(int audioSource, int outputFormat, int audioEncoder, String filePath) {
        mAudioSource = audioSource;
        mOutputFormat = outputFormat;
        mAudioEncoder = audioEncoder;
        mFilePath = filePath;
    }

    public void setVoiceRecordingCallBack(VoiceRecordingCallBack callBack) {
        mCallBack = callBack;
    }

    public State getState() {
        return mState;
    }

    public void prepare() {
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(mAudioSource);
            mRecorder.setOutputFormat(mOutputFormat);
            mRecorder.setAudioEncoder(mAudioEncoder);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mState = State.READY;
        } catch (Exception e) {
            // Any failure in set-up or prepare frees the recorder, so mRecorder is null
            // afterwards.
            release();
            mState = State.ERROR;
        }
    }

    public void start() {
        // Calling start from any other state, a second call included, marks the recorder ERROR and
        // does not start it.
        if (mState != State.READY) {
            mState = State.ERROR;
            return;
        }
        try {
            mRecorder.start();
        } catch (RuntimeException e) {
            release();
            mState = State.ERROR;
            return;
        }
        mResumedAt = SystemClock.elapsedRealtime();
        mState = State.RECORDING;
        Thread poll = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mState == State.RECORDING || mState == State.PAUSED) {
                    // Read once into a local because stop may release the recorder and null the
                    // field meanwhile; any RuntimeException from the recorder counts as volume 0.
                    MediaRecorder recorder = mRecorder;
                    if (mState == State.RECORDING && mCallBack != null && recorder != null) {
                        double volume;
                        try {
                            // getMaxAmplitude gives the peak since the last call, from 0 to 32767,
                            // so 16384 maps to about 0.5.
                            volume = recorder.getMaxAmplitude() / 32767.0;
                        } catch (RuntimeException e) {
                            volume = 0;
                        }
                        mCallBack.onRecord(getDuration(), volume);
                    }
                    // The 100 ms sleep gives about ten callbacks a second; while paused, the
                    // thread keeps looping but makes no calls.
                    SystemClock.sleep(100);
                }
            }
        }, "AmrAudioRecorder");
        // A daemon thread does not keep the process alive if the loop is still running.
        poll.setDaemon(true);
        poll.start();
    }

    public synchronized void pause() {
        if (mState != State.RECORDING) {
            return;
        }
        // The check comes before any change, so when it throws the state stays RECORDING.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            throw new IllegalStateException("pause needs Android 7.0");
        }
        mRecorder.pause();
        // Adds the running segment to the total: started at 1000 and paused at 4000 adds 3000 ms.
        mRecordedMs += SystemClock.elapsedRealtime() - mResumedAt;
        mState = State.PAUSED;
    }

    public synchronized void continueRecord() {
        if (mState != State.PAUSED) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            throw new IllegalStateException("resume needs Android 7.0");
        }
        mRecorder.resume();
        // Starts a new segment; resumed at 6000 and read at 7500, getDuration gives 3000 + 1500 =
        // 4500.
        mResumedAt = SystemClock.elapsedRealtime();
        mState = State.RECORDING;
    }

    /**
     * 录制时长（毫秒），不含暂停的时间
     */
    public synchronized long getDuration() {
        if (mState == State.RECORDING) {
            return mRecordedMs + SystemClock.elapsedRealtime() - mResumedAt;
        }
        return mRecordedMs;
    }

    public synchronized void stop() {
        // The last segment is counted before the state leaves RECORDING, so getDuration stays
        // correct afterwards.
        if (mState == State.RECORDING) {
            mRecordedMs += SystemClock.elapsedRealtime() - mResumedAt;
        }
        if (mState == State.RECORDING || mState == State.PAUSED) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop throws when nothing was recorded; the short file is then discarded by the caller.
            }
        }
        release();
        // ERROR is kept so callers can tell a failed recording from a finished one; every other
        // state, INITIALIZING included, becomes STOPPED.
        if (mState != State.ERROR) {
            mState = State.STOPPED;
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
