/*
 * Wraps a loaded CSJ splash ad as an Ad, exposing the SDK's splash view, the request id from
 * loading and whether it came from a cold launch.
 */
package com.ralterix.android.ad.core.splash

import android.view.View
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.ralterix.android.ad.core.Ad

class SplashAd(
    val splashAd: CSJSplashAd,
    private val reqId: String,
    val coldLaunch: Boolean
) : Ad {
    override val requestId: String
        get() = reqId
    override val adView: View?
        get() = splashAd.splashView

    /**
     * Destruction goes through the mediation manager, so nothing is destroyed when the ad has
     * none.
     */
    override fun destroy() {
        splashAd.mediationManager?.destroy()
    }
}
