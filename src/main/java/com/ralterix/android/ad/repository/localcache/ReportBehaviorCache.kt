/*
 * Persists the reporting parameters from ReportBehaviorBean in the "report_behavior" cache, one
 * Int property each, defaulting to 0. canReportActive decides whether the activation report may go
 * out, using AdLocalCache's reported flag and its fill count.
 */
package com.ralterix.android.ad.repository.localcache

import com.ralterix.android.ad.cache.Cache
import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.cache.valueCache

/**
 * 启动上报下发的上报参数，见 ReportBehaviorBean
 */
object ReportBehaviorCache {

    /** 每次访问按当前 MMKV 打开，与 MMKV.initialize 给出的 Context 一致 */
    private val cache: Cache<String>
        get() = CacheFactory.createCache("report_behavior")

    var lowSplashCpmFilter: Int by valueCache(0) { cache }

    var splashCpmValue: Int by valueCache(0) { cache }

    var videoCpmValue: Int by valueCache(0) { cache }

    var insertCpmValue: Int by valueCache(0) { cache }

    var feedCpmValue: Int by valueCache(0) { cache }

    var activatePlan: Int by valueCache(0) { cache }

    var cpmComplete: Int by valueCache(0) { cache }

    /**
     * 激活未上报，且不过滤低价开屏或已有一次填充达到对应类型的 cpm 值
     */
    fun canReportActive(): Boolean {
        if (AdLocalCache.activeReported) return false
        // A filter of 0 allows activation at once; any other value waits until
        // AdLocalCache.currentAdValueCount is above 0. An activation already reported returns
        // false before this check.
        return lowSplashCpmFilter == 0 || AdLocalCache.currentAdValueCount > 0
    }

    fun dump(): String = buildString {
        appendLine("lowSplashCpmFilter: $lowSplashCpmFilter")
        appendLine("splashCpmValue: $splashCpmValue")
        appendLine("videoCpmValue: $videoCpmValue")
        appendLine("insertCpmValue: $insertCpmValue")
        appendLine("feedCpmValue: $feedCpmValue")
        appendLine("activatePlan: $activatePlan")
        append("cpmComplete: $cpmComplete")
    }
}
