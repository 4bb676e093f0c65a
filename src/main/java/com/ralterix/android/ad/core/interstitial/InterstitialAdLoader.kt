/*
 * Loads a full-screen video ad from the SDK and turns its listener callbacks into one suspending
 * result. Each load makes a fresh UUID request id, which is used in logs, in reports and in the
 * returned InterstitialAd. The fullAd flag picks both the slot code id from the configured params
 * provider and the position type that is reported. The coroutine resumes from onError with an
 * Error state, or from the cached callback with a Success state, and stays suspended until one of
 * them runs.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InterstitialAdLoader(private val fullAd: Boolean) : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState =
        suspendCoroutine { continuation ->
            val reqId = UUID.randomUUID().toString()
            val tag =
                if (fullAd) "CJAdSdk.AdLoad.Full" else "CJAdSdk.AdLoad.Insert"
            AdLog.d(tag, "start to load interstitialAd , requestId $reqId.")
            // A new native loader is created from the given activity on each call. The listener
            // below is the only way back to the suspended caller.
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadFullScreenVideoAd(getAdSlotInterstitial(fullAd),
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            AdLog.e(
                                tag, "interstitialAd load failed, requestId $reqId" +
                                        ", code $code" +
                                        ", message $message"
                            )
                            // Load errors are reported with the SDK code as a string, without a
                            // network name or cpm.
                            ReportHelper.reportAdEvent(
                                reqId,
                                ReportHelper.AdEventType.AdError,
                                adPosition = if (fullAd) ReportHelper.AdPositionType.Full else ReportHelper.AdPositionType.Interstitial,
                                errorCode = code.toString()
                            )
                            // The SDK message may be null and is passed through unchanged.
                            continuation.resume(
                                AdLoadState.Error(
                                    ErrorCode.ErrorAdLoadFailed, message,
                                )
                            )
                        }

                        // Only logs here, because the Success state is produced only in the cached
                        // callback below, after the video is cached.
                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) =
                            AdLog.d(
                                tag,
                                "interstitialAd onFullScreenVideoAdLoad, requestId $reqId"
                            )

                        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                            AdLog.d(
                                tag,
                                "interstitialAd onFullScreenVideoCached, load success. requestId $reqId"
                            )
                            // The load event is reported only when the mediation manager gives a
                            // best ecpm, and a missing network name is sent as an empty string.
                            // Success is returned either way.
                            ad.mediationManager?.bestEcpm?.let { ecpm ->
                                val cpm = ReportHelper.toCpmInt(ecpm.ecpm)
                                ReportHelper.reportAdEvent(
                                    reqId,
                                    ReportHelper.AdEventType.AdLoaded,
                                    ecpm.sdkName ?: "",
                                    if (fullAd) ReportHelper.AdPositionType.Full else ReportHelper.AdPositionType.Interstitial,
                                    cpm
                                )
                            }
                            continuation.resume(
                                AdLoadState.Success(
                                    InterstitialAd(ad, fullAd, reqId)
                                )
                            )
                        }

                        // This overload carries no ad, so it does not resume the caller.
                        override fun onFullScreenVideoCached() {
                        }

                    })
        }

    companion object {
        /**
         * Builds a vertical slot with sound on at volume 1 and bid notification enabled. The code
         * id is read from AdSdk.adConfig on every load.
         */
        private fun getAdSlotInterstitial(fullAd: Boolean): AdSlot {
            val codeId = if (fullAd) {
                AdSdk.adConfig.adParamsProvider.fullAdId
            } else {
                AdSdk.adConfig.adParamsProvider.interstitialAdId
            }
            return AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(
                    MediationAdSlot.Builder().setMuted(false).setVolume(1f).setBidNotify(true).build()
                )
                .build()
        }
    }

}
