package com.ralterix.android.ad.core.reward

import android.view.View
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.VideoBean

class LocalRewardAd(val adBean: VideoBean) : Ad {

    override fun getAdView(): View? = null

    override fun getRequestId(): String = ""

    override fun destroy() {

    }
}
