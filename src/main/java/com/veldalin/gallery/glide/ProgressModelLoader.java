/*
 * Glide stream model loader that resolves each Photo through an optional ModelCache and returns a
 * ProgressDataFetcher built from the result and an optional Handler. The nested Factory creates
 * one cache that every loader it builds shares, and those loaders receive no handler.
 */
package com.veldalin.gallery.glide;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class ProgressModelLoader implements StreamModelLoader<Photo> {

    private final Handler handler;
    private final ModelCache<Photo, Photo> modelCache;

    public ProgressModelLoader(Handler handler) {
        this(null, handler);
    }

    public ProgressModelLoader(ModelCache<Photo, Photo> modelCache) {
        this(modelCache, null);
    }
    /**
     *
     * @param modelCache Optional cache.
     * @param handler Optional progress event listener handler.
     */
    public ProgressModelLoader(ModelCache<Photo, Photo> modelCache, Handler handler) {
        this.modelCache = modelCache;
        this.handler = handler;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(Photo oModel, int width, int height) {
        Photo realModel = null;
        // A hit returns the Photo cached for this model at this width and height; without a cache
        // or on a miss, the incoming model is used and, if a cache exists, stored under that same
        // key.
        if (modelCache != null) {
                realModel = modelCache.get(oModel, width, height);
            }
        // Only build and cache if there wasn't a hit.
        if (realModel == null) {
            realModel = oModel;
            if (modelCache != null) {
                modelCache.put(oModel, width, height, realModel);
            }
        }

        return new ProgressDataFetcher(realModel, handler);
    }

    // 工厂类
    public static class Factory implements ModelLoaderFactory<Photo, InputStream> {

        private final ModelCache<Photo, Photo> mModelCache;

        public Factory() {
            // Holds up to 500 entries and lives as long as the factory, so all loaders it builds
            // see the same entries.
            mModelCache = new ModelCache<>(500);
        }

        @Override
        public ModelLoader<Photo, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new ProgressModelLoader(mModelCache);
        }

        @Override
        public void teardown() { }
    }
}
