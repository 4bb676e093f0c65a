/*
 * Loads a single feed ad through TTAdSdk and turns the SDK's listener callback into a suspend
 * result. load tags each request with a random UUID, builds a slot sized from the constructor's
 * pixel width, and resumes with either Success holding a FeedAd or Error(ErrorAdLoadFailed).
 * Listener errors, and the best eCPM of a successful load, are reported through ReportHelper under
 * that same request id.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper
import com.ralterix.android.ad.repository.ReportHelper
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * expectedWidth is in pixels: the slot converts it to dp for the express view size and passes it
 * unchanged as the image width.
 */
class FeedAdLoader(private val expectedWidth: Int) : AdLoader {
    companion object {
        private const val TAG = "CJAdSdk.AdLoad.Feed"
        /**
         * Reads the feed unit id from AdSdk.adConfig on each call. Only the width is fixed, and
         * both heights are passed as 0. The slot asks for one ad, unmuted at full volume, with bid
         * notification on.
         */
        private fun createFeedAdSlot(width: Int): AdSlot {
            return AdSlot.Builder()
                .setCodeId(AdSdk.adConfig.adParamsProvider.feedAdId)
                .setExpressViewAcceptedSize(DisplayHelper.pxToDp(width), 0f)
                .setImageAcceptedSize(width, 0)
                .setAdCount(1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false)
                        .setVolume(1f)
                        .setBidNotify(true)
                        .build()
                )
                .build()
        }
    }

    /**
     * Suspends until the listener fires. suspendCoroutine does not react to cancellation, and
     * resuming the same continuation a second time would throw IllegalStateException.
     */
    override suspend fun load(activity: Activity): AdLoadState {
        // This id links the log lines and reported events of one request, and it becomes the
        // FeedAd's requestId.
        val requestId = UUID.randomUUID().toString()
        AdLog.d(TAG, "FeedAd start to load , requestId $requestId")
        return suspendCoroutine { continuation ->
            // 1. 获取TTAdNative对象
            TTAdSdk.getAdManager().createAdNative(activity).apply {
                // 2. 创建参数对象
                val adSlot = createFeedAdSlot(expectedWidth)
                // 3. 调用loadFeedAd加载广告
                loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                    // The SDK's numeric code reaches the report as a string. The caller only gets
                    // the generic ErrorAdLoadFailed plus the SDK message.
                    override fun onError(code: Int, message: String?) {
                        AdLog.e(
                            TAG,
                            "FeedAd load failed, requestId $requestId, code $code, message $message"
                        )
                        ReportHelper.reportAdEvent(
                            requestId,
                            ReportHelper.AdEventType.AdError,
                            adPosition = ReportHelper.AdPositionType.Feed,
                            errorCode = code.toString(),
                        )
                        continuation.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, message))
                    }

                    // A null or empty list counts as a failure, but unlike onError it is not
                    // reported. If several ads arrive, only the first is kept, in line with
                    // setAdCount(1).
                    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                        val ad = ads?.firstOrNull()
                        if (ad == null) {
                            AdLog.e(TAG, "FeedAd loaded, no ad found, requestId $requestId")
                            continuation.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, "ads is empty, no ad will display."))
                        } else {
                            AdLog.d(TAG, "FeedAd load success, requestId $requestId")
                            // The load event is reported only when both mediationManager and
                            // bestEcpm are non-null. A null sdkName is sent as an empty string,
                            // and ecpm is converted by ReportHelper.toCpmInt.
                            ad.mediationManager?.bestEcpm?.let {
                                ReportHelper.reportAdEvent(
                                    requestId,
                                    ReportHelper.AdEventType.AdLoaded,
                                    it.sdkName ?: "",
                                    ReportHelper.AdPositionType.Feed,
                                    ReportHelper.toCpmInt(it.ecpm),
                                )
                            }

                            // The FeedAd carries the same requestId so that later events can be
                            // matched to this load. Calling destroy on it releases the SDK ad.
                            continuation.resume(AdLoadState.Success(FeedAd(ad, requestId)))
                        }
                    }

                })
            }
        }
    }
}
