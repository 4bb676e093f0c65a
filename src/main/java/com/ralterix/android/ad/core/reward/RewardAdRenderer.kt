/*
 * Shows a mediation reward video ad over the given activity and turns the SDK's listener events
 * into RewardAdRenderCallback calls. render checks that the mediation manager reports ready,
 * installs a listener and then calls showRewardVideoAd; if the ad is not ready it shows a toast
 * and reports ErrorRewardAdNotReady instead. While the ad is showing, a configured custom float
 * view is added to the top activity's content frame, and it is removed again on close. A local
 * rewardVerified flag, set by onRewardArrived, decides at close whether onReward or onInvalid
 * fires.
 */
package com.ralterix.android.ad.core.reward

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.RewardAdRenderCallback
import com.ralterix.android.ad.repository.ReportHelper.AdEventType
import com.ralterix.android.ad.repository.ReportHelper.AdPositionType
import com.ralterix.android.ad.repository.ReportHelper.reportAdEvent
import com.ralterix.android.ad.repository.ReportHelper.reportCpm
import com.ralterix.android.ad.repository.ReportHelper.toCpmInt
import com.ralterix.android.ad.utils.AdLog

private const val AdLogLoadTag = "CJAdSdk.AdLoad.Reward"

internal class RewardAdRenderer(private val activity: Activity) :
    AdRenderer<RewardAd, RewardAdRenderCallback> {

    /**
     * Does nothing if there is no top activity or no configured float view. The view is inflated
     * with this renderer's activity but added to the top activity's content FrameLayout, and it
     * gets a fixed id so removeCustomFloatView can find it later.
     */
    private fun attachCustomFloatView() {
        val top = AdSdk.topActivity ?: return
        val customFloatView = AdSdk.adConfig.rewardCustomFloatView ?: return

        val containerView = LayoutInflater.from(activity).run {
            // onViewCreated runs before the id is set and before the view is attached, so the view
            // has no parent at that point.
            val containerView = customFloatView.onCreateView(this)
            customFloatView.onViewCreated(containerView)
            containerView.id = R.id.id_reward_custom_float_view
            containerView
        }
        val rootView = top.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        rootView.addView(containerView)
    }

    /**
     * Looks up the fixed id only under the current top activity's content frame. If nothing was
     * attached there, or the top activity has changed since attach, the lookup returns null and
     * nothing is removed.
     */
    private fun removeCustomFloatView() {
        val top = AdSdk.topActivity ?: return
        val rootView = top.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val customFloatView = rootView.findViewById<View?>(R.id.id_reward_custom_float_view) ?: return
        rootView.removeView(customFloatView)
    }

    override fun render(ad: RewardAd, renderCallback: RewardAdRenderCallback) {
        val rewardVideoAd = ad.nativeAd
        // isReady must be exactly true; a null mediationManager counts as not ready.
        if (rewardVideoAd.mediationManager?.isReady == true) {
            // Captured by the listener below; it stays false unless onRewardArrived reports a
            // valid reward before onAdClose.
            var rewardVerified = false
            rewardVideoAd.setRewardAdInteractionListener(object :
                TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    AdLog.d(AdLogLoadTag, "RewardAd onAdShow")
                    // Reporting happens only when showEcpm is non-null. The CPM is converted once
                    // and used in both reports, and a null sdkName is sent as an empty string.
                    rewardVideoAd.mediationManager?.showEcpm?.let {
                        val cpm = toCpmInt(it.ecpm)
                        reportCpm(
                            it.sdkName ?: "",
                            AdPositionType.RewardVideo,
                            cpm
                        )
                        reportAdEvent(
                            ad.requestId,
                            AdEventType.AdShowed,
                            it.sdkName ?: "",
                            AdPositionType.RewardVideo,
                            cpm
                        )
                    }
                    // The float view is attached before the callback hears onAdShow.
                    attachCustomFloatView()
                    renderCallback.onAdShow(ad, 0, 0)
                }

                override fun onAdVideoBarClick() {
                }

                // Close always removes the float view first. For example, if onRewardArrived(true)
                // came earlier the outcome is onReward, otherwise onInvalid with
                // ErrorRewardAdInvalid.
                override fun onAdClose() {
                    AdLog.d(AdLogLoadTag, "RewardAd onAdClose ， rewardVerified $rewardVerified")
                    removeCustomFloatView()
                    if (rewardVerified) {
                        renderCallback.onReward()
                    } else {
                        renderCallback.onInvalid(ErrorCode.ErrorRewardAdInvalid)
                    }
                }

                override fun onVideoComplete() {
                    AdLog.d(AdLogLoadTag, "RewardAd onVideoComplete")
                }

                override fun onVideoError() {
                    AdLog.d(AdLogLoadTag, "RewardAd onVideoError")
                    AdLoaders.toast(activity, "广告加载失败，请重试~")
                    renderCallback.onInvalid(ErrorCode.ErrorRewardAdVideoError)
                }

                override fun onRewardArrived(
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle?
                ) {
                    AdLog.d(AdLogLoadTag, "RewardAd onRewardArrived $isRewardValid")
                    // A later false does not clear an earlier true, so one valid arrival is enough
                    // to grant the reward at close.
                    if (isRewardValid) {
                        rewardVerified = true
                    }
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?,
                    errorCode: Int,
                    errorMsg: String?
                ) {
                }

                override fun onSkippedVideo() {
                    AdLog.d(AdLogLoadTag, "RewardAd onSkippedVideo")
                }

            })
            // The listener is installed before this call so that events from the showing ad reach
            // it.
            rewardVideoAd.showRewardVideoAd(activity)
        } else {
            AdLoaders.toast(activity, "广告加载失败，请重试~")
            AdLog.d(AdLogLoadTag, "RewardAd is not ready to show, skip.")
            renderCallback.onInvalid(ErrorCode.ErrorRewardAdNotReady)
        }
    }
}
