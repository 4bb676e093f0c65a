/*
 * Hands a local ad to LocalInsertAdActivity through its static fields, launches it, and reports
 * the show at once.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer

class LocalInterstitialAdRenderer(private val activity: Activity) :
    AdRenderer<LocalInterstitialAd, AdRenderCallback> {
    override fun render(ad: LocalInterstitialAd, renderCallback: AdRenderCallback) {
        // Both fields are set before the launch call.
        LocalInsertAdActivity.cacheAd = ad
        LocalInsertAdActivity.cacheAdRenderCallback = renderCallback
        LocalInsertAdActivity.launch(activity, ad.adBean)
        renderCallback.onAdShow(ad, 0, 0)
    }
}
