/*
 * Shows a loaded SplashAd inside a given container. render first registers a listener on the CSJ
 * ad that reports show metrics and forwards show, click and close events to the AdRenderCallback.
 * It then moves the ad's view into the container.
 */
package com.ralterix.android.ad.core.splash

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.DisplayHelper

class SplashRender(private val adContainer: ViewGroup): AdRenderer<SplashAd,AdRenderCallback> {
    override fun render( ad: SplashAd,renderCallback: AdRenderCallback) {
        ad.splashAd.apply {
            setSplashAdListener(object : CSJSplashAd.SplashAdListener{
                override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                   // Metrics are sent only when the mediation manager has a show ecpm; the same
                   // cpm and position feed both reportCpm and the AdShowed event, which carries
                   // the request id from loading.
                   ad.splashAd.mediationManager?.showEcpm?.let { ecpm ->
                       val cpmInt = ReportHelper.toCpmInt(ecpm.getEcpm())
                       val pos = if (ad.coldLaunch) ReportHelper.AdPositionType.Splash else ReportHelper.AdPositionType.ReSplash
                       ReportHelper.reportCpm(ecpm.sdkName ?: "", pos, cpmInt)
                       ReportHelper.reportAdEvent(ad.requestId,
                           ReportHelper.AdEventType.AdShowed,
                           ecpm.sdkName ?: "",
                           pos, cpmInt)
                   }
                    // Runs on every show, whether or not metrics were reported, with zeros for
                    // both numeric arguments.
                    renderCallback.onAdShow(ad,0,0)
                }

                override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                    renderCallback.onAdClicked(ad)
                }

                // The close type is ignored, so every kind of close is forwarded the same way.
                override fun onSplashAdClose(csjSplashAd: CSJSplashAd, type:Int) {
                    renderCallback.onAdClosed(ad)
                }
            })


        }

        // A null view leaves the container untouched; otherwise removeFromParent runs before
        // addView, which throws if the view still has a parent, and the container is cleared so it
        // holds only this ad.
        ad.adView?.let {
            DisplayHelper.removeFromParent(it)
            adContainer.removeAllViews()
            adContainer.addView(it)
        }


    }

}
