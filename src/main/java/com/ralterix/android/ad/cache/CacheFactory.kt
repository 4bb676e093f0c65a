/*
 * Provides shared caches, created lazily on first access: one on the default MMKV store, one in
 * memory.
 */
package com.ralterix.android.ad.cache

import com.tencent.mmkv.MMKV

object CacheFactory {
    val localCache: Cache<String> by lazy {
        MMKVCache(
            MMKV.defaultMMKV()
        )
    }

    val memoryCache: Cache<String> by lazy {
        MemoryCache()
    }

    /**
     * Each call builds a new MMKVCache on the MMKV store with that ID.
     */
    fun createCache(name: String) : Cache<String> {
        return MMKVCache(
            MMKV.mmkvWithID(name)
        )
    }
}
