/*
 * Watches the SDK init state. On success it binds the splash ad manager to the lifecycle, an error
 * state is only logged, and any other state is ignored.
 */
package com.ralterix.android.ad.core

import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class AdSdkInitClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AdSdk.adInitState.collectLatest {
            if (it is AdSdk.AdInitState.Success) {
                AdLog.d("CJAdSdk.Init", "AdSdk init success. ")
                AdSdk.splashAdManager.bindToLifecycle()
            } else if (it is AdSdk.AdInitState.Error) {
                AdLog.e("CJAdSdk.Init", it.message)
            }
        }
    }
}
