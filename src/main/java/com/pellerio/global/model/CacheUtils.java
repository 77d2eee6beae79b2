/*
 * Builds a static two-level cache for Account objects, using default serializers in RAM and on
 * disk.
 */
package com.pellerio.global.model;

import com.pellerio.cache.DualCache;
import com.pellerio.cache.DualCacheBuilder;

public class CacheUtils {
    private static final String KEY_CACHE = "account";
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes in RAM; the disk size below works out to 20,971,520 bytes.
     */
    private static final int CACHE_SIZE_RAM = 4 * 1024 * 1024;
    private static final int CACHE_SIZE_DISK = 20 * 1024 * 1024;
    private static final String CACHE_NAME = "CACHE";
    private static final int VERSION = 1;

    private static DualCache<Account> account_cache =
            new DualCacheBuilder<Account>(CACHE_NAME, VERSION, Account.class)
                    .useDefaultSerializerInRam(CACHE_SIZE_RAM).useDefaultSerializerInDisk(CACHE_SIZE_DISK, true);
}
