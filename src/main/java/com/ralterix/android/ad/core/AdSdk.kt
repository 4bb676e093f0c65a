/*
 * Boots the ad stack and tracks its readiness. init stores the config, loads native libraries,
 * sets up MMKV and the local cache, then launches coroutines on the process lifecycle scope for
 * loop-play loading and GroMore setup, and registers the splash activity callbacks. doInitial
 * calls TTAdSdk.init and then TTAdSdk.start, guarded by isInitializing and isSdkInit so repeated
 * calls return early. Readiness is published through adInitState, and isSdkInit also asks TTAdSdk.
 * The OAID helpers turn listener callbacks into suspend calls and return a cached value when one
 * exists.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.core.splash.SplashAdManager
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.NetworkUtils
import com.ralterix.android.ad.utils.UmengHelper
import com.ralterix.android.sysinfo.CpuDataNativeProvider
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.umeng.commonsdk.UMConfigure

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object AdSdk {

    private const val TAG_INIT = "CJAdSdk.Init"

    /**
     * Assigned first in init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    val apiVersion = "V6"

    var debug = false

    /**
     * Combined with the blacklist flag in showAd.
     */
    private var isVip = false
    fun isVip() = isVip
    fun setVip(vip: Boolean) { isVip = vip }

    /**
     * Backing field for the adConfig getter, which throws until init has assigned it.
     */
    private lateinit var _adConfig: AdConfig

    /**
     * Set true by doInitial before the SDK starts and never cleared here, so later doInitial calls
     * return early.
     */
    @JvmField
    internal var isInitializing = false

    val splashAdManager: SplashAdManager by lazy(AdSdkSplashAdManagerClosure)

    val adImageLoader: AdImageLoader by lazy {
        GlideImageLoader()
    }

    /**
     * Starts as Idle; isSdkInit reports true only once this holds Success.
     */
    val adInitState = MutableStateFlow<AdInitState>(AdInitState.Idle)


    fun init(app: Application, adConfig: AdConfig) {

        appContext = app.applicationContext
        System.loadLibrary("msaoaidsec")
        System.loadLibrary("cpuinfo-libs")
        CpuDataNativeProvider.initLibrary()
        AdLog.init()

        AdLog.d(TAG_INIT, "AdSdk init start.")
        _adConfig = adConfig

        AdLog.d(TAG_INIT, "init MMKV.")
        // MMKV must be initialized before any MMKV instance is opened, so this runs before the
        // local cache setup and the coroutines launched below.
        MMKV.initialize(app, MMKVLogLevel.LevelError)
        AdLocalCache.init()

        AdLog.d(TAG_INIT, "init NetworkUtils.")
        NetworkUtils.init(app.applicationContext)

        // This call and awaitForInitGroMore only launch coroutines and return at once, so init
        // does not wait for either.
        loadAdLoopPlay()

        awaitForInitGroMore(app, adConfig)


        splashAdManager.registerActivityCallbacks(app)

        appScope.launch(block = AdSdkInitClosure())
    }

    private fun loadAdLoopPlay() {
        appScope.launch(block = AdSdkLoadAdLoopPlayClosure())
    }


    /**
     * Suspends until the UM listener resumes the continuation with an OAID or null. A non-empty
     * cached OAID is returned without calling UM. If the listener never resumes, the caller stays
     * suspended.
     */
    internal suspend fun getOaidFromUM(context: Context) =
        suspendCoroutine<String?> { continuation ->
            AdLog.d(TAG_INIT, "start to load oaid from UM.")
            val startTime = System.currentTimeMillis()

            if (AdLocalCache.oaid.isEmpty()) {
                UMConfigure.getOaid(context, AdSdkGetOaidFromUMListener(startTime, continuation))
            } else {
                AdLog.d(
                    TAG_INIT,
                    "local oaid exist , value : ${AdLocalCache.oaid}, cost ${System.currentTimeMillis() - startTime}"
                )
                continuation.resume(AdLocalCache.oaid)
            }
        }

    /**
     * Works like getOaidFromUM, but the lookup goes through OaidHelper with the given accessPem.
     */
    internal suspend fun getOaidFromSdk(context: Context, accessPem: String) =
        suspendCoroutine<String?> { continuation ->
            AdLog.d(TAG_INIT, "start to load oaid from SDK.")

            val startTime = System.currentTimeMillis()

            if (AdLocalCache.oaid.isEmpty()) {
                val oaidHelper = OaidHelper(AdSdkGetOaidFromSdkCallback(startTime, continuation))
                oaidHelper.getDeviceIds(context, accessPem)
            } else {
                AdLog.d(
                    TAG_INIT,
                    "local oaid exist , value : ${AdLocalCache.oaid}, cost ${System.currentTimeMillis() - startTime}"
                )
                continuation.resume(AdLocalCache.oaid)
            }
        }


    private fun isHuaweiChannel(): Boolean {
        return _adConfig.channelInfoProvider.channel == "004"
    }

    /**
     * 渠道号 004 走华为逻辑
     */
    internal suspend fun adSwitchFlow(context: Context): Flow<Result<AdConfigBean>> {
        // Other channels load the V4 switch and never look up an OAID.
        if (!isHuaweiChannel()) {
            return Repositories.adRepository.loadAdSwitchV4()
        }

        // orEmpty turns a null OAID into "", so V5 always receives a string, and launch and
        // system-info reports are sent only when an OAID was found.
        val oaid = getOaidFromUM(context).orEmpty()
        if (oaid.isNotEmpty()) {
            ReportHelper.reportAppLaunch(oaid)
            ReportHelper.reportSysInfo()
        }

        return Repositories.adRepository.loadAdSwitchV5(oaid)
    }

    private fun awaitForInitGroMore(context: Context, adConfig: AdConfig) {
        appScope.launch(block = AdSdkAwaitForInitGroMoreClosure(context, adConfig))
    }


    internal fun doInitial(context: Context, adConfig: AdConfig) {
        // Returns early once the SDK is ready or a start is already underway.
        if (isSdkInit() || isInitializing) {
            return
        }

        // Set before the SDK calls, so a second doInitial made while this one runs returns at the
        // guard.
        isInitializing = true
        AdLog.d(TAG_INIT, "preInitGroMore.")
        preInitGroMore(context, adConfig)
        AdLog.d(TAG_INIT, "start init sdk with config ${adConfig} .")
        startInitGroMore()


        // The extra IO work runs only for channels other than 004.
        if (!isHuaweiChannel()) {
            appScope.launch(Dispatchers.IO, block = AdSdkDoInitialClosure(context, adConfig))

        }

        UmengHelper.init(context)
    }

    fun isSdkInit(): Boolean {
        // Both must hold: for example, Success with TTAdSdk not yet ready gives false.
        return adInitState.value == AdInitState.Success && TTAdSdk.isSdkReady()
    }

    /**
     * Computed once on first use and passed to GroMore as the publisher DID.
     */
    private val mAndroidId: String by lazy(AdSdkAndroidIdClosure)


    val adConfig: AdConfig get() {
        if (!::_adConfig.isInitialized) {
            throw IllegalAccessException("you can not access adConfig before init")
        }
        return _adConfig
    }


    private fun preInitGroMore(context: Context, adConfig: AdConfig) {
        // The segment carries the user id and channel into the mediation config. The debug flag
        // drives both SDK debug mode and ADN test mode.
        val segment = MediationConfigUserInfoForSegment().apply {
            userId = adConfig.userIdProvider.userId
            channel = adConfig.channelInfoProvider.channel
        }


        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(adConfig.adParamsProvider.pangolinId)
                .appName(adConfig.appInfoProvider.appName)
                .debug(debug)
                .useMediation(true)
                .directDownloadNetworkType(2, 3, 5, 4, 1, 6)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .setMediationConfig(
                    MediationConfig.Builder()
                        .setMediationConfigUserInfoForSegment(segment)
                        .setOpenAdnTest(debug)
                        .setPublisherDid(mAndroidId)
                        .setHttps(true)
                        .build()
                )
                .build()
        )


    }

    private fun startInitGroMore() {
        // Does nothing if the SDK is already ready; otherwise the outcome arrives through the
        // start callback.
        if (isSdkInit()) {
            return
        }
        AdLog.d(TAG_INIT, "startInitGroMore.")
        TTAdSdk.start(AdSdkStartInitGroMoreCallback())
    }

    fun showAd(): Boolean {
        // Ads show only when the user is neither VIP nor blacklisted: false and false gives true,
        // and either flag set gives false.
        return !isVip && !isBlack()
    }

    fun isBlack(): Boolean {
        return AdConfigCache.isBlack
    }


    val topActivity: Activity? get() {
        return splashAdManager.topActivity
    }


    /**
     * Created on first use and tied to the whole process lifecycle, so the coroutines launched
     * here are not tied to any single Activity.
     */
    private val appScope by lazy {
        ProcessLifecycleOwner.get().lifecycleScope
    }


    /**
     * Error keeps the failing code and message.
     */
    sealed interface AdInitState {
        data object Idle : AdInitState
        data object Success : AdInitState
        data object BlockedByPrivacyDialog : AdInitState
        data class Error(val code: Int, val message: String?) : AdInitState
    }
}
