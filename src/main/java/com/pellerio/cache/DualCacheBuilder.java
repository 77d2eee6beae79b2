/*
 * Collects the cache id, app version and value class, takes the RAM limit, and creates the
 * DualCache once the disk limit is given.
 */
package com.pellerio.cache;

/**
 * Builds a DualCache: first the RAM part, then the disk part, which returns the cache.
 */
public class DualCacheBuilder<T> {
    private final String mId;
    private final int mAppVersion;
    private final Class<T> mClazz;
    /**
     * Stays 0 if useDefaultSerializerInRam is not called; DualCache raises that to 1, so no JSON
     * value stays in RAM.
     */
    private int mRamMaxSize;

    public DualCacheBuilder(String id, int appVersion, Class<T> clazz) {
        mId = id;
        mAppVersion = appVersion;
        mClazz = clazz;
    }

    /**
     * The RAM part keeps values in their serialized form, up to maxSize bytes (UTF-16 chars * 2).
     */
    public DualCacheBuilder<T> useDefaultSerializerInRam(int maxSize) {
        mRamMaxSize = maxSize;
        return this;
    }

    /**
     * The disk part writes one file per key, up to maxSize bytes in total, in the app cache folder
     * (usePrivateFiles true) or the external cache folder.
     */
    public DualCache<T> useDefaultSerializerInDisk(int maxSize, boolean usePrivateFiles) {
        // Each call returns a new, separate cache over the same folder name.
        return new DualCache<>(mId, mAppVersion, mClazz, mRamMaxSize, maxSize, usePrivateFiles);
    }
}
