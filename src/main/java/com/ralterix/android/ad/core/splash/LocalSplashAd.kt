/*
 * Wraps a SplashBean from the local repository as an Ad with an empty request id, no view and a
 * no-op destroy.
 */
package com.ralterix.android.ad.core.splash

import android.view.View
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.SplashBean

internal class LocalSplashAd(val adBean: SplashBean) : Ad {

    override val requestId: String
        get() = ""

    override val adView: View?
        get() = null

    override fun destroy() {
    }
}
