/*
 * Receives ad events from a renderer; only onAdClosed must be implemented, while the rest default
 * to Timber debug logging.
 */
package com.ralterix.android.ad.core

import timber.log.Timber

interface AdRenderCallback {
    fun onAdClicked(ad: Ad) {
        Timber.d("AdCallback onAdClicked ")
    }

    fun onAdClosed(ad: Ad)

    fun onAdShow(ad: Ad, w: Int, h: Int) {
        Timber.d("AdCallback onAdShow width $w , height $h")
    }

    fun onAdShowFail(code: Int, message: String?) {
        Timber.d("AdCallback onAdShowFail code $code, message $message")
    }
}
