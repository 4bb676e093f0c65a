package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.repository.localcache.AdConfigCache

/**
 * 广告开关配置 (getAdSwitchV6)
 *
 * @param businessId 业务id，之后的请求会带上
 * @param blackType 黑名单类型
 * @param isBlack "1" 命中黑名单，"0" 未命中
 * @param isCompliant "1" 合规模式：同意隐私协议前不初始化广告SDK，"0" 不限制
 */
data class AdConfigBean(
    val businessId: String? = null,
    val blackType: String? = null,
    val isBlack: String? = null,
    val isCompliant: String? = null
) {

    fun save() {
        businessId?.let { AdConfigCache.businessId = it }
        blackType?.let { AdConfigCache.blackType = it }
        AdConfigCache.black = isBlack == "1"
        AdConfigCache.compliant = isCompliant == "1"
    }
}
