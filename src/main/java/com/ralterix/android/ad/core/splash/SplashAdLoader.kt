/*
 * Loads one splash ad through the CSJ SDK and suspends until it has rendered or failed, returning
 * the result as an AdLoadState. Each load gets a random request id that tags its logs, its report
 * events and the resulting SplashAd. Slot sizing waits for the container's layout pass and falls
 * back to screen metrics, then createAdSlot turns that pixel size into the SDK request. The
 * cold-launch flag picks the Splash or ReSplash position for every report the load sends.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * isColdLaunch is copied into the SplashAd and selects the report position; adContainer is only
 * measured here for the slot size, never filled.
 */
class SplashAdLoader(
    internal val isColdLaunch:Boolean,
    private val adContainer: ViewGroup,
):AdLoader {

    /**
     * The load-fail, render-fail and render-success callbacks each resume the coroutine, while
     * onSplashLoadSuccess only logs, so the caller stays suspended until rendering finishes or
     * fails.
     */
    override suspend fun load(activity: Activity): AdLoadState {
        return suspendCoroutine { continuation ->
            val requestId = UUID.randomUUID().toString()
            AdLog.d("CJAdSdk.AdLoad.Splash","SplashAd start to load requestId ${requestId}")
            // The native loader is created on the calling thread with the activity, before the
            // posted runnable runs.
            val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
            // The container size is only known after layout, so the slot is built in a posted runnable
            adContainer.post(object : Runnable {
                override fun run() {
                    var width = adContainer.width
                    var height = adContainer.height
                    // A zero means that dimension has not been measured yet, and each one falls
                    // back on its own; e.g. a 0 x 0 container on a 1080 x 2340 screen with an 80
                    // px status bar requests 1080 x 2420 px.
                    if(width == 0){
                        width = DisplayHelper.getScreenWidth(activity)
                    }
                    if(height == 0){
                        height = DisplayHelper.getScreenHeight(activity) + DisplayHelper.getStatusBarHeight(activity)
                    }
                    val adSlot = createAdSlot(width, height)
                    // The 3500 passed after the listener is the SDK's load timeout in
                    // milliseconds.
                    adNativeLoader.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener{

                        // Only logs; the ad is handed back from onSplashRenderSuccess once it has
                        // rendered.
                        override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
                            AdLog.d("CJAdSdk.AdLoad.Splash", "SplashAd load success, requestId ${requestId}")
                        }

                        override fun onSplashLoadFail(error: CSJAdError) {
                            AdLog.e("CJAdSdk.AdLoad.Splash",
                                "SplashAd load failed , requestId ${requestId}, code ${error.code}, message, ${error.msg}")
                            // Reports an error event with "-1" in the argument that otherwise
                            // carries the SDK name, a cpm of 0 and the SDK error code as text.
                            ReportHelper.reportAdEvent(requestId, ReportHelper.AdEventType.AdError, "-1", if(isColdLaunch)  ReportHelper.AdPositionType.Splash else
                                ReportHelper.AdPositionType.ReSplash, 0, error.code.toString())
                            continuation.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, error.msg))
                        }

                        override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                            // A blacklist hit turns a rendered ad into a load error, and the
                            // rendered CSJ ad is neither wrapped nor returned.
                            if(AdSdk.isBlack()){
                                AdLog.e("CJAdSdk.AdLoad.Splash", "SplashAd in black list , requestId ${requestId}")
                                continuation.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, "黑名单命中"))
                                return
                            }
                            AdLog.d("CJAdSdk.AdLoad.Splash", "SplashAd load success.")
                            // The loaded event is sent only when the mediation manager exposes a
                            // best ecpm; a missing SDK name becomes an empty string and the ecpm
                            // is converted by ReportHelper.toCpmInt.
                            csjSplashAd.mediationManager?.bestEcpm?.let {
                                ReportHelper.reportAdEvent(requestId, ReportHelper.AdEventType.AdLoaded, it.sdkName?:"", if(isColdLaunch) ReportHelper.AdPositionType.Splash else
                                    ReportHelper.AdPositionType.ReSplash, ReportHelper.toCpmInt(it.ecpm))
                            }
                            // The ad is wrapped with this load's request id and cold-launch flag,
                            // so SplashRender reports its show against the same request.
                            continuation.resume(AdLoadState.Success(SplashAd(csjSplashAd, requestId, isColdLaunch)))
                        }

                        // A render failure returns the same load-failed code as a load failure but
                        // sends no report event.
                        override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, error: CSJAdError) {
                            AdLog.e("CJAdSdk.AdLoad",
                                "SplashAd render failed , requestId ${requestId}, code ${error.code}, message, ${error.msg}")
                            continuation.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, error.msg))
                        }

                    }, 3500)
                }
            })
        }
    }

    companion object {
        /**
         * Builds the SDK request with the express size in dp converted from the pixel size, the
         * image size in raw pixels and the splash code id read from the ad config.
         */
        private fun createAdSlot(width: Int, height: Int): AdSlot {
            val expressViewWidth = DisplayHelper.pxToDp(width)
            val expressViewHeight = DisplayHelper.pxToDp(height)
            // The mediation settings turn the shake button on, turn splash preload off and play
            // sound at full volume with bid notification enabled.
            return AdSlot.Builder()
                .setCodeId(AdSdk.adConfig.adParamsProvider.splashAdId)
                .setExpressViewAcceptedSize(expressViewWidth.toFloat(), expressViewHeight.toFloat())
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setSplashShakeButton(true)
                        .setSplashPreLoad(false)
                        .setMuted(false)
                        .setVolume(1.0f)
                        .setBidNotify(true).build()
                ).build()
        }
    }
}
