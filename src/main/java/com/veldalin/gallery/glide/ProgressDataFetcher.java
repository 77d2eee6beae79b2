/*
 * Opens an HTTP connection for a Photo's URL and returns a stream that counts bytes as they are
 * read. Every read reports the running total to update, which posts it to the handler; the Message
 * carries the Photo so a receiver can tell loads apart. cleanup closes whatever loadData opened,
 * and cancel only sets a flag that loadData checks once.
 */
package com.veldalin.gallery.glide;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a Photo over HTTP. While the stream is read, progress goes to the handler (when there
 * is one) as a Message with what = MSG_PROGRESS, arg1 = bytes read, arg2 = total bytes (-1 when
 * unknown; equal to arg1 once the stream has ended) and obj = the Photo.
 */
public class ProgressDataFetcher implements DataFetcher<InputStream>, ProgressListener {
    public static final int MSG_PROGRESS = 0x2001;

    private final Photo photo;
    private final Handler handler;
    private HttpURLConnection connection;
    private InputStream stream;
    private volatile boolean cancelled;

    public ProgressDataFetcher(Photo photo, Handler handler) {
        this.photo = photo;
        this.handler = handler;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        connection = (HttpURLConnection) new URL(photo.getUrl()).openConnection();
        // A cancel that arrives before this point ends the load with a null stream; a later cancel
        // does not stop reading.
        if (cancelled) {
            return null;
        }
        // getContentLength gives -1 when the server sends no length; it is read once so every
        // report uses the same total.
        final long total = connection.getContentLength();
        stream = new FilterInputStream(connection.getInputStream()) {
            private long read;

            @Override
            public int read() throws IOException {
                int b = super.read();
                // A single-byte read counts as one byte, and end of stream counts as -1 so that
                // the last report is marked done.
                count(b < 0 ? -1 : 1);
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = super.read(buffer, offset, length);
                count(n);
                return n;
            }

            // Zero-byte reads still report, with the count unchanged; for example, 1000 bytes read
            // as 512, 488 and then -1 post (512,1000), (1000,1000) and (1000,1000).
            private void count(int n) {
                if (n > 0) {
                    read += n;
                }
                update(read, total, n < 0);
            }
        };
        return stream;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        if (handler != null) {
            Message.obtain(handler, MSG_PROGRESS, (int) bytesRead, (int) (done ? bytesRead : contentLength), photo).sendToTarget();
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public String getId() {
        return photo.getUrl();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
