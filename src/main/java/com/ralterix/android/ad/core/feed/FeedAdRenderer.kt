/*
 * Renders a mediated feed ad into the given container. Express-template ads get a dislike callback
 * and a render listener attached before render() is called; self-rendered ads are refused at once
 * through onAdShowFail. The listener puts the ad's view into the container when rendering
 * succeeds, passes clicks and shows on to the render callback, and reports eCPM once per request
 * ID. A companion set shared by all renderer instances records which request IDs have been
 * reported. Choosing dislike removes the ID from that set, empties the container, destroys the ad
 * and signals closure.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper

/**
 * 信息流广告渲染器
 * @param activity 当前[Activity]
 * @param adContainer 广告容器
 */
class FeedAdRenderer(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<FeedAd, AdRenderCallback> {

    /**
     * Because it lives in the companion, a request ID reported by one renderer is skipped by every
     * other renderer for the rest of the process, unless the dislike path removes it.
     */
    companion object {
        /**
         * 已成功上报的广告请求ID
         */
        private val reportedRequestIdSet = HashSet<String>()
    }

    override fun render(ad: FeedAd, renderCallback: AdRenderCallback) {
        val feedAd = ad.nativeAd
        if (feedAd.mediationManager.isExpress) { //模版广告
            // Both callbacks are registered before render() is called below, so they are in place
            // when rendering starts.
            feedAd.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    AdLog.d("CJAdSdk.AdLoad.Feed", "FeedAd on dislike clicked ")
                    adContainer.removeAllViews()
                    // Once the ID is forgotten, a later show of an ad with the same request ID is
                    // reported again.
                    reportedRequestIdSet.remove(ad.requestId)
                    ad.destroy()
                    renderCallback.onAdClosed(ad)
                }

                override fun onCancel() {}
            })
            feedAd.setExpressRenderListener(object : MediationExpressRenderListener {
                override fun onRenderFail(view: View?, msg: String, code: Int) {
                    AdLog.e("CJAdSdk.AdLoad.Feed", "FeedAd onRenderFail code $code, message $msg`")
                    renderCallback.onAdShowFail(code, msg)
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                    // The view that gets added comes from ad.adView, not from the callback's view
                    // argument. If it is null, the container is left as it was and only an error
                    // is logged.
                    val showView = ad.adView
                    if (showView != null) {
                        val lp = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // The view is detached first because ViewGroup.addView throws if the child
                        // already has a parent.
                        DisplayHelper.removeFromParent(showView)
                        adContainer.removeAllViews()
                        adContainer.addView(showView, lp)
                        AdLog.d("CJAdSdk.AdLoad.Feed", "FeedAd onRenderSuccess. ")
                    } else {
                        AdLog.e("CJAdSdk.AdLoad.Feed", "FeedAd onRenderSuccess, but adView is null")
                    }
                }

                override fun onAdClick() {
                    renderCallback.onAdClicked(ad)
                }

                override fun onAdShow() {
                    // Reporting happens only when the manager exposes showEcpm. Without it nothing
                    // is reported and the ID stays unmarked, so a later onAdShow tries again.
                    if (!reportedRequestIdSet.contains(ad.requestId)) {
                        ad.nativeAd.mediationManager?.showEcpm?.let {
                            val ecpm = ReportHelper.toCpmInt(it.ecpm)
                            ReportHelper.reportCpm(
                                it.sdkName ?: "",
                                ReportHelper.AdPositionType.Feed, ecpm)
                            ReportHelper.reportAdEvent(
                                ad.requestId,
                                ReportHelper.AdEventType.AdShowed, it.sdkName ?: "",
                                ReportHelper.AdPositionType.Feed, ecpm
                            )
                            reportedRequestIdSet.add(ad.requestId)
                        }
                    }
                    // Posting runs the size lookup after the current message, so width and height
                    // are read from the container once queued work such as layout has had a chance
                    // to run.
                    adContainer.post {
                        renderCallback.onAdShow(ad, adContainer.width, adContainer.height)
                    }
                }
            })
            feedAd.render()
        } else { //自渲染广告
            renderCallback.onAdShowFail(-1, "自渲染暂不支持")
        }
    }
}
