/*
 * Singleton that sends app and ad reports to `Repositories.adRepository` on coroutines tied to the
 * process lifecycle. Each request is fire-and-forget: callers return at once, and a `Result.Error`
 * is only logged. A successful launch report can trigger the activation report, when
 * `lowSplashCpmFilter` is 0, and the next-day retention report. Each loaded ad updates fill
 * counters in `AdLocalCache` and then re-checks the activation report.
 */
package com.ralterix.android.ad.repository

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.isSameDay

import kotlinx.coroutines.launch

/**
 * 数据上报处理类
 */
object ReportHelper {

    /**
     * Resolved lazily, so `ProcessLifecycleOwner` is first touched on the first report; every
     * coroutine here lives for the whole process, not for a screen.
     */
    private val appScope: LifecycleCoroutineScope by lazy {
        ProcessLifecycleOwner.get().lifecycleScope
    }

    /**
     * Parses the text as a float and truncates it, so "12.9" gives 12. Null or empty gives 0, and
     * non-numeric text throws from `toFloat`.
     */
    fun toCpmInt(value: String?): Int = if (!value.isNullOrEmpty()) value.toFloat().toInt() else 0

    /**
     * 启动上报
     */
    fun reportAppLaunch(oaid: String) {
        appScope.launch {
            val result = Repositories.adRepository.launchApp(oaid)

            // A successful launch populates `ReportBehaviorCache`; the conditions below read from
            // it, so they must not run before this point.
            if (result is Result.Success) {
                AdLog.d("CJAdSdk.AdReport", "启动上报，成功获取上报参数:\n ${ReportBehaviorCache.dump()}")
                // 开启激活上报 ，将从cache中获取上报条件
                if (ReportBehaviorCache.lowSplashCpmFilter == 0) {
                    // With a non-zero `lowSplashCpmFilter`, activation is not attempted here and
                    // is only re-checked after loaded ads in `calculateAdCount`.
                    reportActive()
                }
                // 开启次留上报
                reportReactive()
            } else if (result is Result.Error) {
                AdLog.e("CJAdSdk.AdReport", "启动上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
        }
    }

    /**
     * 设备信息 上报
     */
    fun reportSysInfo() {
        // Once the cached flag is set, later calls return without launching anything.
        if (AdLocalCache.sysInfoReported) return
        AdLog.d("CJAdSdk.AdReport", "开始上报设备信息。}")
        appScope.launch(block = ReportHelperReportSysInfoClosure())
    }

    /**
     * 更新black名单
     */
    fun updateBlackId() {
        AdLog.d("CJAdSdk.Init", "开始从服务端更新名单， oaid ${AdLocalCache.oaid}")
        appScope.launch(block = ReportHelperUpdateBlackIdClosure())
    }


    /**
     *  激活上报
     */
    internal fun reportActive() {
        // The gate is re-evaluated on every call, which happens after launch and after each loaded
        // ad, so repeated calls depend on `canReportActive` to avoid duplicates.
        if (!ReportBehaviorCache.canReportActive()) return
        AdLog.d("CJAdSdk.AdReport", "激活上报开始...")
        appScope.launch {
            val result = Repositories.adRepository.reportActive()

            if (result is Result.Success) {
                AdLog.d("CJAdSdk.AdReport", "激活上报成功。")
            } else if (result is Result.Error) {
                AdLog.e("CJAdSdk.AdReport", "激活上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
        }
    }

    /**
     *  次留上报
     */
    private fun reportReactive() {
        if (AdLocalCache.reActiveReported) return
        // Proceeds only when `isSameDay` holds for the stored retention time and the report has
        // not been flagged as sent.
        if (!isSameDay(AdLocalCache.reActiveReportTime)) return
        AdLog.d("CJAdSdk.AdReport", "次留上报开始...")
        appScope.launch(block = ReportHelperReportReactiveClosure())
    }

    /**
     * cpm 上报
     */
    fun reportCpm(
        adPlatformId: String, adPosition: AdPositionType,
        cpm: Int
    ) {
        // The arguments are captured in the closure; no validation of `cpm` happens here.
        appScope.launch(block = ReportHelperReportCpmClosure(cpm, adPlatformId, adPosition))
    }

    /**
     * CPM访问上报
     */
    internal fun reportCpmAccess() {
        appScope.launch(block = ReportHelperReportCpmAccessClosure())
    }

    /**
     * 广告事件上报
     */
    fun reportAdEvent(
        requestId: String,
        eventType: AdEventType,
        platformId: String = "-1",
        adPosition: AdPositionType,
        cpm: Int = 0,
        errorCode: String = "0",
    ) {
        // Counters change before and independently of the network report, so a failed upload still
        // counts the fill.
        if (eventType == AdEventType.AdLoaded) {
            calculateAdCount(adPosition, cpm)
        }
        appScope.launch {
            AdLog.d(
                "CJAdSdk.AdReport",
                "广告事件[${eventType.eventTypeName}]上报开始，参数：\n "
                        + "requestId: $requestId, platform $platformId, adPosition ${adPosition.posName}, cpm $cpm "
                        + ", errorCode $errorCode"
            )
            val result =
                Repositories.adRepository.reportAdEvent(
                    requestId,
                    eventType,
                    platformId,
                    adPosition,
                    cpm,
                    errorCode
                )
            if (result is Result.Success) {
                AdLog.d(
                    "CJAdSdk.AdReport",
                    "广告事件[${eventType.eventTypeName}]上报成功！参数： \n "
                            + "requestId: $requestId, platform $platformId, adPosition ${adPosition.posName}, cpm $cpm "
                            + ", errorCode $errorCode"
                )
            } else if (result is Result.Error) {
                AdLog.e(
                    "CJAdSdk.AdReport",
                    "广告事件[${eventType.eventTypeName}]上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
                )
            }
        }
    }

    /**
     * 计算广告填充次数
     */
    private fun calculateAdCount(adPosition: AdPositionType, cpm: Int) {
        with(AdLocalCache) {
            // The total increases for every loaded ad, including `ReSplash` and `Full`, which
            // never add to the value count.
            ++currentTotalAdCount
            when (adPosition) {
                AdPositionType.Splash -> {
                    // `in 1..cpm` requires a positive threshold no greater than the ad's cpm. For
                    // example, a threshold of 30 counts for cpm 45 but not for cpm 20, and a
                    // threshold of 0 never counts.
                    if (ReportBehaviorCache.splashCpmValue in 1..cpm) {
                        ++currentAdValueCount
                    }
                }
                AdPositionType.RewardVideo -> {
                    if (ReportBehaviorCache.videoCpmValue in 1..cpm) {
                        ++currentAdValueCount
                    }
                }
                AdPositionType.Interstitial -> {
                    if (ReportBehaviorCache.insertCpmValue in 1..cpm) {
                        ++currentAdValueCount
                    }
                }
                AdPositionType.Feed -> {
                    if (ReportBehaviorCache.feedCpmValue in 1..cpm) {
                        ++currentAdValueCount
                    }
                }
                else -> {}
            }
        }

        // Counters have just changed, so the activation condition is checked again.
        reportActive()
    }

    /**
     * Each position carries a string id and a name; the name appears in report logs.
     */
    enum class AdPositionType(val posId: String, val posName: String) {
        ReSplash("-1", "reSplash"), // 二次开屏
        Splash("1", "splash"),      // 开屏
        RewardVideo("2", "reward"), // 激励视频
        Interstitial("3", "insert"),    // 插屏
        Feed("4", "feed"),    // 信息流
        Full("5", "full") // 全屏视频
    }

    /**
     * `eventType` is the numeric code for the event, and `AdError` uses -1.
     */
    enum class AdEventType(val eventType: Int, val eventTypeName: String) {
        AdLoaded(1, "填充"),        // 填充
        AdShowed(2, "曝光"),        // 曝光
        AdError(-1, "无填充")       // 无填充
    }
}
