/*
 * Shrinks a picture for upload in two decodes: the first reads only the size and picks a
 * power-of-two sample, the second reads the pixels at that sample, and decode() opens and closes
 * the stream for each pass.
 */
package com.pellerio.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理：把选中的或拍下的图片缩小、压缩成 jpg，存到缓存目录，上传用这个文件。
 */
public class PhotoOperate {

    /** 长边最多的像素数 */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private Context context;

    public PhotoOperate(Context context) {
        this.context = context;
    }

    /**
     * 读取 uri（file:// 或 content://）指向的图片，按 2 的倍数缩小到长边不超过 MAX_SIDE，
     * 压缩后写入缓存目录下的新文件并返回。
     */
    public File scal(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        int sample = 1;
        // 4000x3000 tries samples 1, 2 and 4: 4000/2 = 2000 is still over 1280 and 4000/4 = 1000
        // is not, so the image decodes at 1000x750. When the bounds decode fails the sizes are -1,
        // and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(uri, options);
        if (bitmap == null) {
            throw new IOException("不是图片: " + uri);
        }
        File dir = new File(context.getCacheDir(), "photo");
        dir.mkdirs();
        File outputFile = File.createTempFile("scal_", ".jpg", dir);
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // Runs even when compress throws, so the stream is always closed and the bitmap
            // recycled.
            out.close();
            bitmap.recycle();
        }
        return outputFile;
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
