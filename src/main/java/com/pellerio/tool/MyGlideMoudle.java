package com.pellerio.tool;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Description:解决OkHttp请求图不需要带token的类.
 */
public class MyGlideMoudle implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // Uses the external cache directory only when external storage is mounted, otherwise the
        // app's internal cache directory, both under "pellerio" with a 50 MB cap (1024 * 1024 *
        // 50 = 52,428,800 bytes).
        if (existSDCard()) { //存在SD卡
            builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "pellerio", 1024 * 1024 * 50));  //外部存储中，名字为“pellerio”
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "pellerio", 1024 * 1024 * 50));  //内部存储，名字为“pellerio”
        }

        // 10 MB, 1024 * 1024 * 10 = 10,485,760 bytes, for the in-memory LRU resource cache.
        int memoryCacheSize = 1024 * 1024 * 10;  //内存大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Loads of GlideUrlNoToken models are routed to OkHttpUrlLoader.Factory and read as an
        // InputStream.
        glide.register(GlideUrlNoToken.class, InputStream.class, new OkHttpUrlLoader.Factory());  //解析的时候，用这种方式解析
    }

    private boolean existSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  //判断SD卡是否存在
    }
}
