package com.ralterix.android.ad.core

import android.app.Activity

class AdLoadersStartInterstitialAdRenderCallback(
    private val activity: Activity,
    private val onAdShow: () -> Unit,
    private val onAdFinished: () -> Unit,
) : AdRenderCallback {
    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        super.onAdShow(ad, 0, 0)
        activity.runOnUiThread { onAdShow.invoke() }
    }

    override fun onAdClosed(ad: Ad) {
        activity.runOnUiThread { onAdFinished.invoke() }
    }
}
