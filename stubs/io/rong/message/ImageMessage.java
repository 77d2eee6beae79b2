// Stand-in for RongCloud IM io.rong.message.ImageMessage, object name "RC:ImgMsg" (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * Nothing is uploaded: the encoded form carries the image uri as given ("imageUri") and the
 * thumbnail uri. A decoded message has them as remote and thumbnail uri and no local uri.
 */
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = fromBytes(data);
        thumUri = uri(json.optString("thumUri", null));
        remoteUri = uri(json.optString("imageUri", null));
        full = json.optBoolean("full");
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        message.full = isFull;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // RongCloud uploads the image and sends its remote uri; here, with no remote uri set,
            // the local uri goes out as given.
            Uri image = remoteUri != null ? remoteUri : localUri;
            if (image != null) {
                json.put("imageUri", image.toString());
            }
            if (thumUri != null) {
                json.put("thumUri", thumUri.toString());
            }
            json.put("full", full);
            return toBytes(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Uri uri(String s) {
        return s == null ? null : Uri.parse(s);
    }
}
