/*
 * Keeps each value as its JSON text, both as an LruCache entry and as a file named by the key. put
 * and get are synchronized on the cache, which also covers the lazy folder setup and the trim that
 * follows each successful write. JSON and I/O exceptions are caught inside: a put is then dropped,
 * and a get returns null.
 */
package com.pellerio.cache;

import android.content.Context;
import android.util.LruCache;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A cache of T kept in RAM and on disk. Values are stored as JSON; get looks in RAM first and
 * then on disk (and puts a disk hit back into RAM). When the disk part is over its size the oldest
 * files go first. The disk folder is created on first use, so the Context is needed only then.
 */
public class DualCache<T> {
    private final String mId;
    private final int mAppVersion;
    private final Class<T> mClazz;
    private final int mDiskMaxSize;
    private final boolean mUsePrivateFiles;
    private final LruCache<String, String> mRamCache;
    private final Serializer<T> mSerializer;
    private File mDiskDir;

    DualCache(String id, int appVersion, Class<T> clazz, int ramMaxSize, int diskMaxSize,
              boolean usePrivateFiles) {
        mId = id;
        mAppVersion = appVersion;
        mClazz = clazz;
        mDiskMaxSize = diskMaxSize;
        mUsePrivateFiles = usePrivateFiles;
        // LruCache rejects a max size of 0 or less, hence the floor of 1. With the builder's
        // default of 0, any entry of at least one char has a size of 2 or more, exceeds 1 and is
        // evicted right after insertion, so every read goes to disk.
        mRamCache = new LruCache<String, String>(Math.max(1, ramMaxSize)) {
            @Override
            protected int sizeOf(String key, String value) {
                // Counts two bytes per UTF-16 char, so ramMaxSize is roughly in bytes: 1024 holds
                // about 512 chars of JSON.
                return value.length() * 2;
            }
        };
        final ObjectMapper mapper = new ObjectMapper();
        mSerializer = new Serializer<T>() {
            @Override
            public T fromString(String data) {
                try {
                    return mapper.readValue(data, mClazz);
                } catch (IOException e) {
                    // A null from either method means the value could not be converted; put then
                    // stores nothing, and get returns null.
                    return null;
                }
            }

            @Override
            public String toString(T data) {
                try {
                    return mapper.writeValueAsString(data);
                } catch (IOException e) {
                    return null;
                }
            }
        };
    }

    public synchronized void put(String key, T object) {
        String data = mSerializer.toString(object);
        if (data == null) {
            return;
        }
        // RAM is updated before the file, so if the write fails the value is still served from RAM
        // while it stays there.
        mRamCache.put(key, data);
        try {
            FileOutputStream out = new FileOutputStream(new File(getDiskDir(), key));
            try {
                out.write(data.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return;
        }
        trimDisk();
    }

    public synchronized T get(String key) {
        String data = mRamCache.get(key);
        if (data == null) {
            File file = new File(getDiskDir(), key);
            if (!file.exists()) {
                return null;
            }
            try {
                // The array is sized from the file length, and the loop repeats read because one
                // call may return fewer bytes than asked.
                byte[] bytes = new byte[(int) file.length()];
                FileInputStream in = new FileInputStream(file);
                try {
                    int read = 0;
                    while (read < bytes.length) {
                        int n = in.read(bytes, read, bytes.length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                } finally {
                    in.close();
                }
                data = new String(bytes, "UTF-8");
            } catch (IOException e) {
                return null;
            }
            mRamCache.put(key, data);
        }
        return mSerializer.fromString(data);
    }

    /**
     * One folder per cache id and app version, so a new version starts with an empty disk cache.
     */
    private File getDiskDir() {
        if (mDiskDir == null) {
            Context context = DualCacheContextUtils.getContext();
            File base = mUsePrivateFiles ? context.getCacheDir() : context.getExternalCacheDir();
            // getExternalCacheDir returns null when external storage is unavailable, so the
            // private cache folder is used instead.
            if (base == null) {
                base = context.getCacheDir();
            }
            mDiskDir = new File(base, "dualcache_" + mId + "/" + mAppVersion);
            mDiskDir.mkdirs();
        }
        return mDiskDir;
    }

    private void trimDisk() {
        File[] files = getDiskDir().listFiles();
        if (files == null) {
            return;
        }
        // Sums all file sizes, then deletes files oldest-modified first until the total fits. With
        // a limit of 100 and files of 40, 50 and 30 bytes from oldest to newest, the total of 120
        // drops to 80 after the 40-byte file and the loop stops. A single value over the limit is
        // deleted too, leaving at most its RAM copy.
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > mDiskMaxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
