package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache

/**
 * 启动上报返回的上报参数
 *
 * @param lowSplashCpmFilter 0: 启动即可激活上报；其他：需要一次广告填充达到对应类型的 cpm 值后才激活上报
 * @param splashCpmValue 开屏 cpm 值
 * @param videoCpmValue 激励视频 cpm 值
 * @param insertCpmValue 插屏 cpm 值
 * @param feedCpmValue 信息流 cpm 值
 * @param activatePlan 激活方案，2: 延迟激活（cpm 上报成功后激活上报）
 * @param cpmComplete 累计 cpm 达到该值后上报关键行为 accessCpm，0 不上报
 */
data class ReportBehaviorBean(
    val lowSplashCpmFilter: Int = 0,
    val splashCpmValue: Int = 0,
    val videoCpmValue: Int = 0,
    val insertCpmValue: Int = 0,
    val feedCpmValue: Int = 0,
    val activatePlan: Int = 0,
    val cpmComplete: Int = 0
) {

    fun save() {
        ReportBehaviorCache.lowSplashCpmFilter = lowSplashCpmFilter
        ReportBehaviorCache.splashCpmValue = splashCpmValue
        ReportBehaviorCache.videoCpmValue = videoCpmValue
        ReportBehaviorCache.insertCpmValue = insertCpmValue
        ReportBehaviorCache.feedCpmValue = feedCpmValue
        ReportBehaviorCache.activatePlan = activatePlan
        ReportBehaviorCache.cpmComplete = cpmComplete
    }
}
