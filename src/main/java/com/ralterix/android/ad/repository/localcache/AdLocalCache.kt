/*
 * Keeps the ad SDK's persisted flags and counters in CacheFactory.localCache and mirrors the
 * privacy-agreement flag into a StateFlow. The flow starts out false, and init() copies the stored
 * flag into it. After that, every write to isPrivacyAgree pushes the new value into the flow, so
 * collectors see both the startup state and later changes.
 */
package com.ralterix.android.ad.repository.localcache

import com.ralterix.android.ad.cache.Cache
import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.cache.ValueCacheDelegate
import com.ralterix.android.ad.cache.stringCache
import com.ralterix.android.ad.cache.valueCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.reflect.KProperty

/**
 * 广告SDK本地持久化数据，需在 MMKV 初始化后调用 init()
 */
object AdLocalCache {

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
        // Until init() runs, collectors see false even if agreement was saved earlier.
        _privacyAgreeFlow.value = isPrivacyAgree
    }

    var oaid: String by stringCache { cache }

    /**
     * To change agreement, assign this property rather than the flow: afterChange copies each new
     * value into the flow.
     */
    var isPrivacyAgree: Boolean by object : ValueCacheDelegate<Boolean>(false, { cache }) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            _privacyAgreeFlow.value = newValue
        }
    }

    /** VIP 弹窗是否已展示过 */
    var vipDialogShowed: Boolean by valueCache(false) { cache }

    /** 设备信息是否已上报 */
    var sysInfoReported: Boolean by valueCache(false) { cache }

    /** 激活是否已上报 */
    var activeReported: Boolean by valueCache(false) { cache }

    /** 次留是否已上报 */
    var reActiveReported: Boolean by valueCache(false) { cache }

    /** 次留上报的日期（激活成功后的第二天），0 表示尚未激活 */
    var reActiveReportTime: Long by valueCache(0L) { cache }

    /** 关键行为 accessCpm 是否已上报 */
    var accessCpmReported: Boolean by valueCache(false) { cache }

    /** 累计上报的 cpm */
    var totalCpm: Int by valueCache(0) { cache }

    /** 广告填充次数 */
    var currentTotalAdCount: Int by valueCache(0) { cache }

    /** cpm 达到对应广告类型 cpm 值的填充次数 */
    var currentAdValueCount: Int by valueCache(0) { cache }
}
