/*
 * Wraps a loaded full-screen video ad and its request id behind the shared Ad interface.
 */
package com.ralterix.android.ad.core.interstitial

import android.view.View
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ralterix.android.ad.core.Ad

/**
 * 穿山甲插屏
 */
class InterstitialAd(
    val ad: TTFullScreenVideoAd,
    val fullAd: Boolean,
    private val reqId: String,
) : Ad {
    override val adView: View? get() {
        return null
    }

    override val requestId: String
        get() = reqId

    /**
     * Does nothing when the mediation manager is null.
     */
    override fun destroy() {
        ad.mediationManager?.destroy()
    }
}
