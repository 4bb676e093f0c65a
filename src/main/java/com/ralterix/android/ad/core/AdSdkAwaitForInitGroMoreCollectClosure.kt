/*
 * Decides whether to start the ad SDK or to wait for the privacy dialog, once the ad switch result
 * and the privacy flag arrive together.
 */
package com.ralterix.android.ad.core

import android.content.Context

import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.utils.AdLog

internal class AdSdkAwaitForInitGroMoreCollectClosure(
    private val context: Context,
    private val adConfig: AdConfig
) : suspend (Pair<Boolean, Result<AdConfigBean>>) -> Unit {

    override suspend fun invoke(pair: Pair<Boolean, Result<AdConfigBean>>) {
        val (hasAgreed, adSwitch) = pair

        // Only a Success result acts here; Loading and Error results leave the init state
        // untouched.
        when (adSwitch) {
            is Result.Success -> {
                AdLog.d("CJAdSdk.Init", "ad switch load success, privacy agreed ${hasAgreed} ")

                // If the user has agreed, the SDK is initialized. If not, only compliant mode
                // blocks: it sets BlockedByPrivacyDialog, which makes the splash page show its
                // dialog. Otherwise the SDK is initialized anyway; for example, (false, Success)
                // with compliant false still calls doInitial.
                if (hasAgreed) {
                    AdSdk.doInitial(context, adConfig)
                } else {
                    if (AdConfigCache.isCompliant()) {
                        AdSdk.adInitState.value = AdSdk.AdInitState.BlockedByPrivacyDialog
                    } else {
                        AdSdk.doInitial(context, adConfig)
                    }
                }
            }

            else -> {}
        }
    }
}
