package com.ralterix.android.ad.repository.localcache

import com.ralterix.android.ad.cache.Cache
import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.cache.stringCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 广告SDK本地持久化数据，需在 MMKV 初始化后调用 init()
 */
object AdLocalCache {

    private const val KEY_PRIVACY_AGREE = "isPrivacyAgree"
    private const val KEY_VIP_DIALOG_SHOWED = "vipDialogShowed"
    private const val KEY_SYS_INFO_REPORTED = "sysInfoReported"
    private const val KEY_ACTIVE_REPORTED = "activeReported"
    private const val KEY_RE_ACTIVE_REPORTED = "reActiveReported"
    private const val KEY_RE_ACTIVE_REPORT_TIME = "reActiveReportTime"
    private const val KEY_ACCESS_CPM_REPORTED = "accessCpmReported"
    private const val KEY_TOTAL_CPM = "totalCpm"
    private const val KEY_CURRENT_TOTAL_AD_COUNT = "currentTotalAdCount"
    private const val KEY_CURRENT_AD_VALUE_COUNT = "currentAdValueCount"

    private val cache: Cache<String>
        get() = CacheFactory.localCache

    private val _privacyAgreeFlow = MutableStateFlow(false)

    /**
     * 隐私协议同意状态：收集时先发出当前状态，之后每次变化发出新状态
     */
    val privacyAgreeFlow: StateFlow<Boolean> = _privacyAgreeFlow.asStateFlow()

    /**
     * 读取已保存的状态
     */
    fun init() {
        _privacyAgreeFlow.value = cache.getOrDefault(KEY_PRIVACY_AGREE, false)
    }

    var oaid: String by stringCache { CacheFactory.localCache }

    var isPrivacyAgree: Boolean
        get() = cache.getOrDefault(KEY_PRIVACY_AGREE, false)
        set(value) {
            cache.set(KEY_PRIVACY_AGREE, value)
            _privacyAgreeFlow.value = value
        }

    /** VIP 弹窗是否已展示过 */
    var vipDialogShowed: Boolean
        get() = cache.getOrDefault(KEY_VIP_DIALOG_SHOWED, false)
        set(value) {
            cache.set(KEY_VIP_DIALOG_SHOWED, value)
        }

    /** 设备信息是否已上报 */
    var sysInfoReported: Boolean
        get() = cache.getOrDefault(KEY_SYS_INFO_REPORTED, false)
        set(value) {
            cache.set(KEY_SYS_INFO_REPORTED, value)
        }

    /** 激活是否已上报 */
    var activeReported: Boolean
        get() = cache.getOrDefault(KEY_ACTIVE_REPORTED, false)
        set(value) {
            cache.set(KEY_ACTIVE_REPORTED, value)
        }

    /** 次留是否已上报 */
    var reActiveReported: Boolean
        get() = cache.getOrDefault(KEY_RE_ACTIVE_REPORTED, false)
        set(value) {
            cache.set(KEY_RE_ACTIVE_REPORTED, value)
        }

    /** 次留上报的日期（激活成功后的第二天），0 表示尚未激活 */
    var reActiveReportTime: Long
        get() = cache.getOrDefault(KEY_RE_ACTIVE_REPORT_TIME, 0L)
        set(value) {
            cache.set(KEY_RE_ACTIVE_REPORT_TIME, value)
        }

    /** 关键行为 accessCpm 是否已上报 */
    var accessCpmReported: Boolean
        get() = cache.getOrDefault(KEY_ACCESS_CPM_REPORTED, false)
        set(value) {
            cache.set(KEY_ACCESS_CPM_REPORTED, value)
        }

    /** 累计上报的 cpm */
    var totalCpm: Int
        get() = cache.getOrDefault(KEY_TOTAL_CPM, 0)
        set(value) {
            cache.set(KEY_TOTAL_CPM, value)
        }

    /** 广告填充次数 */
    var currentTotalAdCount: Int
        get() = cache.getOrDefault(KEY_CURRENT_TOTAL_AD_COUNT, 0)
        set(value) {
            cache.set(KEY_CURRENT_TOTAL_AD_COUNT, value)
        }

    /** cpm 达到对应广告类型 cpm 值的填充次数 */
    var currentAdValueCount: Int
        get() = cache.getOrDefault(KEY_CURRENT_AD_VALUE_COUNT, 0)
        set(value) {
            cache.set(KEY_CURRENT_AD_VALUE_COUNT, value)
        }
}
