/*
 * Ties a set of ads to one host Activity and tears them all down together. Construction registers
 * it for app-wide activity lifecycle callbacks, and ads are tracked by requestId through addAd and
 * removeAd. When the host starts, saves state or is destroyed while AdSdk.isVip() is true, release
 * detaches each ad view from its parent and destroys the ad. It then empties the cache,
 * unregisters the callbacks and passes the host to onRelease.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper

internal class AdAutoRelease(
    private val host: Activity,
    private val onRelease: (host: Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by requestId, so adding a second ad with the same id replaces the first one.
     */
    private val adCache = HashMap<String, Ad>()

    init {
        host.application.registerActivityLifecycleCallbacks(this)
    }

    fun addAd(ad: Ad) {
        AdLog.d(TAG, "add ad ${ad.requestId} to adCache , host ${host.javaClass.name}")
        adCache[ad.requestId] = ad
    }

    fun removeAd(ad: Ad) {
        AdLog.d(TAG, "remove ad ${ad.requestId} , host ${host.javaClass.name}")
        adCache.remove(ad.requestId)
    }

    fun release() {
        adCache.values.forEach { ad ->
            ad.adView?.let { DisplayHelper.removeFromParent(it) }
            AdLog.d(TAG, "release ad ${ad.requestId} , host ${host.javaClass.name}")
            ad.destroy()
        }
        adCache.clear()
        AdLog.d(TAG, "all ad released, unregisterActivityLifecycleCallbacks.")
        // Unregistering stops later lifecycle events from calling release again for this host.
        host.application.unregisterActivityLifecycleCallbacks(this)
        onRelease(host)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (willReleaseAd(activity)) {
            AdLog.d(TAG, "${activity.javaClass.name} onActivityStarted called, start to release ad.")
            release()
        }
    }

    /**
     * Callbacks arrive for every activity in the app, so only events from the host count, and only
     * while AdSdk.isVip() is true.
     */
    private fun willReleaseAd(activity: Activity) = activity == host && AdSdk.isVip()

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (willReleaseAd(activity)) {
            AdLog.d(
                TAG,
                "${activity.javaClass.name} onActivitySaveInstanceState called, start to release ad."
            )
            release()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (willReleaseAd(activity)) {
            AdLog.d(TAG, "${activity.javaClass.name} onActivityDestroyed called, start to release ad.")
            release()
        }
    }

    companion object {
        private const val TAG = "CJAdSdk.AdAutoRelease"
    }
}
