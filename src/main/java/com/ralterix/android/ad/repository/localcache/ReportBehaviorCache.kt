package com.ralterix.android.ad.repository.localcache

import com.ralterix.android.ad.cache.Cache
import com.ralterix.android.ad.cache.CacheFactory

/**
 * 启动上报下发的上报参数，见 ReportBehaviorBean
 */
object ReportBehaviorCache {

    private const val KEY_LOW_SPLASH_CPM_FILTER = "lowSplashCpmFilter"
    private const val KEY_SPLASH_CPM_VALUE = "splashCpmValue"
    private const val KEY_VIDEO_CPM_VALUE = "videoCpmValue"
    private const val KEY_INSERT_CPM_VALUE = "insertCpmValue"
    private const val KEY_FEED_CPM_VALUE = "feedCpmValue"
    private const val KEY_ACTIVATE_PLAN = "activatePlan"
    private const val KEY_CPM_COMPLETE = "cpmComplete"

    /** 每次访问按当前 MMKV 打开，与 MMKV.initialize 给出的 Context 一致 */
    private val cache: Cache<String>
        get() = CacheFactory.createCache("report_behavior")

    var lowSplashCpmFilter: Int
        get() = cache.getOrDefault(KEY_LOW_SPLASH_CPM_FILTER, 0)
        set(value) {
            cache.set(KEY_LOW_SPLASH_CPM_FILTER, value)
        }

    var splashCpmValue: Int
        get() = cache.getOrDefault(KEY_SPLASH_CPM_VALUE, 0)
        set(value) {
            cache.set(KEY_SPLASH_CPM_VALUE, value)
        }

    var videoCpmValue: Int
        get() = cache.getOrDefault(KEY_VIDEO_CPM_VALUE, 0)
        set(value) {
            cache.set(KEY_VIDEO_CPM_VALUE, value)
        }

    var insertCpmValue: Int
        get() = cache.getOrDefault(KEY_INSERT_CPM_VALUE, 0)
        set(value) {
            cache.set(KEY_INSERT_CPM_VALUE, value)
        }

    var feedCpmValue: Int
        get() = cache.getOrDefault(KEY_FEED_CPM_VALUE, 0)
        set(value) {
            cache.set(KEY_FEED_CPM_VALUE, value)
        }

    var activatePlan: Int
        get() = cache.getOrDefault(KEY_ACTIVATE_PLAN, 0)
        set(value) {
            cache.set(KEY_ACTIVATE_PLAN, value)
        }

    var cpmComplete: Int
        get() = cache.getOrDefault(KEY_CPM_COMPLETE, 0)
        set(value) {
            cache.set(KEY_CPM_COMPLETE, value)
        }

    /**
     * 激活未上报，且不过滤低价开屏或已有一次填充达到对应类型的 cpm 值
     */
    fun canReportActive(): Boolean {
        if (AdLocalCache.activeReported) return false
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
