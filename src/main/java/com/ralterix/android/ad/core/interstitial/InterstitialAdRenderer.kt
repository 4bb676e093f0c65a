/*
 * Shows a loaded InterstitialAd on the given activity and passes its show and close events to the
 * render callback. The listener is attached before showFullScreenVideoAd, so it receives the
 * callbacks of that display. On show, the displayed ecpm, when present, is reported twice: once as
 * a cpm record and once as a show event tied to the ad's request id.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.repository.ReportHelper

class InterstitialAdRenderer(private val activity: Activity) :
    AdRenderer<InterstitialAd, AdRenderCallback> {
    override fun render(ad: InterstitialAd, renderCallback: AdRenderCallback) {
        val ttAd = ad.ad
        // An ad that is not ready, or has no mediation manager, is reported as closed at once, so the
        // caller moves on without a show.
        if (ttAd.mediationManager?.isReady != true) {
            renderCallback.onAdClosed(ad)
            return
        }
        ttAd.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                ttAd.mediationManager?.showEcpm?.let { ecpm ->
                    val cpm = ReportHelper.toCpmInt(ecpm.ecpm)
                    ReportHelper.reportCpm(
                        ecpm.sdkName ?: "",
                        if (ad.fullAd) ReportHelper.AdPositionType.Full else ReportHelper.AdPositionType.Interstitial,
                        cpm
                    )
                    ReportHelper.reportAdEvent(
                        ad.requestId,
                        ReportHelper.AdEventType.AdShowed,
                        ecpm.sdkName ?: "",
                        if (ad.fullAd) ReportHelper.AdPositionType.Full else ReportHelper.AdPositionType.Interstitial,
                        cpm
                    )
                }
                // The callback hears of the show whether or not an ecpm was available, and both
                // numeric arguments are zero.
                renderCallback.onAdShow(ad, 0, 0)
            }

            // Clicks, completion and skips are ignored. Only onAdClose reaches the callback after
            // the show.
            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
                renderCallback.onAdClosed(ad)
            }

            override fun onVideoComplete() {
            }

            override fun onSkippedVideo() {
            }
        })
        ttAd.showFullScreenVideoAd(activity)
    }

}
