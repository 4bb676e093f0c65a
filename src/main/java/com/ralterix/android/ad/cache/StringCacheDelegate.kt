package com.ralterix.android.ad.cache

/**
 * 以属性名为键、读写 cacheProvider 给出的缓存的字符串属性，未保存时为 ""
 */
internal class StringCacheDelegate(
    cacheProvider: () -> Cache<String>
) : ValueCacheDelegate<String>("", cacheProvider)
