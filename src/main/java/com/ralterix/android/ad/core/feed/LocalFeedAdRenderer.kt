/*
 * Builds a feed ad view, attaches it to the container and reports the display. The layout is
 * inflated and its click and close handlers are wired up at once. Two images are then loaded in
 * parallel on IO inside a process-wide coroutine. Only after both finish on the main thread is the
 * view placed into the container, the images shown and the template added. The show is reported
 * after a delay, and any exception during loading reports a show failure instead.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.template.LocalFeedAdTemplate
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DialogHelper
import com.ralterix.android.ad.utils.DisplayHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class LocalFeedAdRenderer(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<LocalFeedAd, AdRenderCallback> {

    /**
     * Tied to the process lifecycle rather than the activity, so image loading keeps running if
     * the activity finishes before it completes.
     */
    private val appScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

    override fun render(ad: LocalFeedAd, renderCallback: AdRenderCallback) {
        val adView = LayoutInflater.from(activity).inflate(R.layout.fragment_local_feed, null)
        // Assigned before any image loads, so the ad keeps this view even when rendering later
        // fails.
        ad.feedAdView = adView
        val adBean = ad.adBean

        val iv1 = adView.findViewById<ImageView>(R.id.iv_1)
        val iv2 = adView.findViewById<ImageView>(R.id.iv_2)
        val layoutTemplate = adView.findViewById<FrameLayout>(R.id.layout_template)
        val ivClose = adView.findViewById<View>(R.id.iv_close)
        adView.setOnClickListener {
            renderCallback.onAdClicked(ad)
        }
        ivClose.setOnClickListener {
            DialogHelper.showAdFeedbackDialog(activity) {
                // Skips only when the container's context is an Activity and this renderer's
                // activity is finishing; otherwise the container is cleared and the close is
                // reported.
                if (isOnDestroy(adContainer)) {
                    return@showAdFeedbackDialog
                }
                adContainer.removeAllViews()
                renderCallback.onAdClosed(ad)
            }
        }
        // Main dispatcher so the view changes after the awaits run on the UI thread; only the two
        // loads hop to IO.
        appScope.launch(Dispatchers.Main) {
            val top = async(Dispatchers.IO) { AdSdk.adImageLoader.loadAdBitmap(activity, adBean.topUrl) }
            val bitmap = async(Dispatchers.IO) { AdSdk.adImageLoader.loadAdBitmap(activity, adBean.url) }
            try {
                AdLog.d("CJAdSdk.AdLoad.Feed", "start to download images from FeedAdBean.")
                // Results keep argument order: index 0 is the top image, index 1 the main one. If
                // either load throws, nothing is added and the catch reports the failure.
                val images = awaitAll(top, bitmap)
                AdLog.d("CJAdSdk.AdLoad.Feed", "download images from FeedAdBean completed .")
                adContainer.visibility = View.VISIBLE
                adContainer.removeAllViews()
                // Detaches the view from any earlier parent first, because addView rejects a view
                // that already has a parent.
                DisplayHelper.removeFromParent(adView)
                adContainer.addView(adView)
                // The GIF flag is a substring check, so "a.gif?x=1" gives true and a null URL
                // gives false.
                AdSdk.adImageLoader.displayImage(images.getOrNull(0), iv1, adBean.topUrl?.contains(".gif") == true)
                AdSdk.adImageLoader.displayImage(images.getOrNull(1), iv2, adBean.url?.contains(".gif") == true)
                val layoutRes = adBean.layoutRes
                val template = LocalFeedAdTemplate()
                val layoutInflater = LayoutInflater.from(activity)
                // The template view comes from the bean's layoutRes and goes into the template
                // frame rather than the container root.
                val templateView = template.createView(layoutInflater, layoutRes)
                template.bindTemplate(activity, adBean)
                layoutTemplate.addView(templateView)
                //延迟上报展示，并附带容器当前宽高。
                adContainer.postDelayed({
                    // The size is read 350 ms after attachment, giving layout a chance to run; it
                    // may still be zero if layout has not happened by then.
                    renderCallback.onAdShow(ad, adContainer.width, adContainer.height)
                }, 350)
            } catch (e: Exception) {
                AdLog.e("CJAdSdk.AdLoad.Feed", e)
                renderCallback.onAdShowFail(-1, e.message)
            }
        }
    }

    /**
     * A container with a non-Activity context always counts as not destroyed.
     */
    private fun isOnDestroy(view: View): Boolean {
        return view.context is Activity && activity.isFinishing
    }
}
