/*
 * Wraps a local VideoBean as an Ad with no view, an empty request id and a no-op destroy.
 */
package com.ralterix.android.ad.core.reward

import android.view.View
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.VideoBean

class LocalRewardAd(val adBean: VideoBean) : Ad {

    override val adView: View? get() = null

    override val requestId: String get() = ""

    override fun destroy() {

    }
}
