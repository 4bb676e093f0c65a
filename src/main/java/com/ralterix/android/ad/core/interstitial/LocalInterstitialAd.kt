/*
 * Wraps a local insert ad bean as an Ad with no view, an empty request id and a no-op destroy.
 */
package com.ralterix.android.ad.core.interstitial

import android.view.View
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.InsertBean

class LocalInterstitialAd(val adBean: InsertBean) : Ad {
    override val adView: View? get() {
        return null
    }

    override val requestId: String = ""

    override fun destroy() {
    }
}
