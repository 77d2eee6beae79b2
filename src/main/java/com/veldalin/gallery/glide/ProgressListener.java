/*
 * Receives bytes read so far, the total content length and a done flag.
 */
package com.veldalin.gallery.glide;

interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
