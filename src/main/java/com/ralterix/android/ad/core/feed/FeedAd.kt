/*
 * Wraps one loaded TTFeedAd and its request id as an Ad, passing adView and destroy straight
 * through to the SDK object.
 */
package com.ralterix.android.ad.core.feed

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.ralterix.android.ad.core.Ad

class FeedAd(val nativeAd: TTFeedAd, private val reqId: String) : Ad {
    override val requestId: String
        get() = reqId

    override val adView: View get() {
        return nativeAd.adView
    }

    override fun destroy() {
        nativeAd.destroy()
    }
}
