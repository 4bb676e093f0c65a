/*
 * Keeps server-sent ad settings in the "ad_config" cache, whose getter calls
 * CacheFactory.createCache each time it is read. isBlack and isCompliant give read-only access to
 * black and compliant for callers outside this object.
 */
package com.ralterix.android.ad.repository.localcache

import com.ralterix.android.ad.cache.Cache
import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.cache.stringCache
import com.ralterix.android.ad.cache.valueCache

/**
 * 服务端下发的广告开关配置
 */
object AdConfigCache {

    /** 每次访问按当前 MMKV 打开，与 MMKV.initialize 给出的 Context 一致 */
    private val cache: Cache<String>
        get() = CacheFactory.createCache("ad_config")

    /** 业务id */
    var businessId: String by stringCache { cache }

    /** 黑名单类型 */
    var blackType: String by stringCache { cache }

    /** 是否命中黑名单 */
    var black: Boolean by valueCache(false) { cache }

    val isBlack: Boolean
        get() = black

    /** 合规模式：同意隐私协议前不初始化广告SDK */
    internal var compliant: Boolean by valueCache(false) { cache }

    fun isCompliant(): Boolean = compliant
}
