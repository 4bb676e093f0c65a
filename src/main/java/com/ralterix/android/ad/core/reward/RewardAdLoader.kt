/*
 * Turns the TTAdSdk reward video listener callbacks into one suspending AdLoadState result. Each
 * load gets a fresh UUID request id that links its logs and ReportHelper events. The coroutine
 * resumes on error or once the video is cached, not on the earlier load notice. A failure shows a
 * toast and comes back as ErrorAdLoadFailed.
 */
package com.ralterix.android.ad.core.reward

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RewardAdLoader : AdLoader {

    companion object {
        /**
         * Builds a new slot for each load from the configured reward code id: vertical
         * orientation, sound on at full volume, and bid price reporting enabled.
         */
        private fun getAdSlotRewardVideo(): AdSlot {
            return AdSlot.Builder().setCodeId(AdSdk.adConfig.adParamsProvider.rewardAdId) // 广告代码位ID
                    .setOrientation(TTAdConstant.VERTICAL) // 横竖屏
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setMuted(false) // true为默认静音，false为发声
                            .setVolume(1.0f) // 当广告素材为视频时，设置广告的默认音量。范围：0~1，0代表静音，1代表原始音量
                            .setBidNotify(true).build() // 是否启用bid价格上报
                    ).build()
        }
    }


    override suspend fun load(activity: Activity): AdLoadState {
        val requestId = UUID.randomUUID().toString()
        AdLog.d("CJAdSdk.AdLoad.Reward", "start to load reward ad, requestId $requestId.")

        AdLoaders.toast(activity, "加载中，请稍后~")

        // load stays suspended until one of the listener callbacks below calls resume.
        return suspendCoroutine {
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadRewardVideoAd(getAdSlotRewardVideo(), object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String) {
                        AdLog.e("CJAdSdk.AdLoad.Reward", "reward ad load failed, requestId $requestId , code $code, message $message.")

                        AdLoaders.toast(activity, "广告加载失败，请重试~")

                        // Reports the failure with "-1" in the network-name position and a CPM of
                        // 0, and sends the SDK error code as text.
                        ReportHelper.reportAdEvent(requestId, ReportHelper.AdEventType.AdError,
                            "-1", ReportHelper.AdPositionType.RewardVideo, 0, code.toString())

                        it.resume(
                            AdLoadState.Error(
                                ErrorCode.ErrorAdLoadFailed,
                                message
                            )
                        )
                    }

                    // Only logs; resuming waits for the cached callback, so the returned ad is
                    // already cached.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                        AdLog.d("CJAdSdk.AdLoad.Reward", "reward ad load success, requestId $requestId.")
                    }

                    // The no-argument overload does nothing; the overload that receives the ad
                    // does the resuming.
                    override fun onRewardVideoCached() {}

                    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                        // A null ad is handled like a load failure, with the same toast and error
                        // code as onError.
                        if (ad == null) {

                            AdLoaders.toast(activity, "广告加载失败，请重试~")

                            AdLog.e("CJAdSdk.AdLoad.Reward", "reward video cached, requestId $requestId , but ad is null.")
                            it.resume(
                                AdLoadState.Error(
                                    ErrorCode.ErrorAdLoadFailed,
                                    "reward ad is null."
                                )
                            )
                        } else {
                            AdLog.d("CJAdSdk.AdLoad.Reward", "reward video cached, requestId $requestId.")
                            // Reports the load only when the mediation manager exposes a best
                            // eCPM. A missing sdkName is sent as an empty string.
                            ad.mediationManager?.bestEcpm?.let {
                                ReportHelper.reportAdEvent(requestId, ReportHelper.AdEventType.AdLoaded,
                                    it.sdkName ?: "", ReportHelper.AdPositionType.RewardVideo, ReportHelper.toCpmInt(it.ecpm))
                            }
                            // The it here is the continuation again, because the let block's it
                            // ends above.
                            it.resume(
                                AdLoadState.Success(
                                    RewardAd(
                                        ad,
                                        requestId
                                    )
                                )
                            )
                        }
                    }
                })
        }
    }
}
