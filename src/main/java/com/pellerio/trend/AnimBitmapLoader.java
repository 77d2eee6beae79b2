/*
 * Decodes a drawable once per resource and scale, then hands the same Bitmap back on every later
 * call through one process-wide instance.
 */
package com.pellerio.trend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes the pictures of the gift animation once and keeps them, keyed by resource and scale.
 */
public class AnimBitmapLoader {
    private static AnimBitmapLoader instance;
    /**
     * Keyed by the resource id and scale joined with "@", so one picture at two scales takes two
     * entries; entries are only ever added, never removed.
     */
    private final Map<String, Bitmap> cache = new HashMap<>();

    public static synchronized AnimBitmapLoader getInstance() {
        if (instance == null) {
            instance = new AnimBitmapLoader();
        }
        return instance;
    }

    /**
     * The drawable resId scaled by scale (1f keeps its size).
     */
    public synchronized Bitmap getBitmap(Context context, int resId, float scale) {
        String key = resId + "@" + scale;
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null && scale != 1f) {
                // The size is truncated and kept at least 1 pixel, because a scaled size of 0 is
                // not accepted: 300x201 at 0.5 gives 150x100, and 3x3 at 0.1 gives 1x1.
                int width = Math.max(1, (int) (bitmap.getWidth() * scale));
                int height = Math.max(1, (int) (bitmap.getHeight() * scale));
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            cache.put(key, bitmap);
        }
        return bitmap;
    }
}
