/*
 * Wraps a loaded TTRewardVideoAd with its request id; destroy releases the SDK mediation manager
 * when one exists.
 */
package com.ralterix.android.ad.core.reward

import android.view.View
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ralterix.android.ad.core.Ad

class RewardAd(val nativeAd: TTRewardVideoAd, private val reqId: String) : Ad {

    override val adView: View? get() = null

    override val requestId: String get() = reqId

    override fun destroy() {
        nativeAd.mediationManager?.destroy()
    }
}
