/*
 * Wraps a locally stored FeedBean as a display-only ad; it exposes no adView, and destroy() only
 * drops the separately held feedAdView.
 */
package com.ralterix.android.ad.core.feed

import android.view.View
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.FeedBean

/**
 * 仅用于展示的本地信息流
 */
class LocalFeedAd(
    val adBean: FeedBean
) : Ad {
    override val requestId: String
        get() = ""
    override val adView: View?
        get() = null

    var feedAdView: View? = null

    override fun destroy() {
        feedAdView = null
    }
}
