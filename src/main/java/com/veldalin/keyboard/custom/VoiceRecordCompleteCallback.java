/*
 * Receives a finished voice recording's duration and file path.
 */
package com.veldalin.keyboard.custom;

public interface VoiceRecordCompleteCallback {
    void recordFinished(long duration, String path);
}
