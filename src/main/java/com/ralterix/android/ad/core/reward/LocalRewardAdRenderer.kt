/*
 * Shows a LocalRewardAd by launching LocalRewardActivity after storing the caller's callback in
 * the shared LocalRewardRenderCallbackDelegate, so the activity's events can reach it.
 */
package com.ralterix.android.ad.core.reward

import android.app.Activity
import com.ralterix.android.ad.activity.LocalRewardActivity
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.core.RewardAdRenderCallback
import com.ralterix.android.ad.utils.NetworkUtils

class LocalRewardAdRenderer(private val activity: Activity) : AdRenderer<LocalRewardAd, RewardAdRenderCallback> {

    override fun render(ad: LocalRewardAd, renderCallback: RewardAdRenderCallback) {
        if (!NetworkUtils.isNetworkConnected()) {
            AdLoaders.toast(activity, "当前网络状态不佳")
            renderCallback.onInvalid(ErrorCode.ErrorNetworkInvalid)
            return
        }

        // Must be set before launch; the singleton holds one callback, so a later render replaces
        // an earlier one.
        LocalRewardRenderCallbackDelegate.renderCallback = renderCallback
        LocalRewardActivity.launch(activity, ad.adBean)
    }
}
