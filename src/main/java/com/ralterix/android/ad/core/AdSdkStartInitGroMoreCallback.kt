/*
 * Ends GroMore setup by publishing Success or Error(code, message) to AdSdk.adInitState, which the
 * splash page waits on. In both cases it then clears isInitializing.
 */
package com.ralterix.android.ad.core

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ralterix.android.ad.utils.AdLog

class AdSdkStartInitGroMoreCallback internal constructor() : TTAdSdk.Callback {
    override fun success() {
        AdLog.d("CJAdSdk.Init", "gromore init success.")
        AdSdk.adInitState.value = AdSdk.AdInitState.Success
        AdSdk.isInitializing = false
    }

    override fun fail(code: Int, message: String?) {
        AdLog.d("CJAdSdk.Init", "gromore init failed.")
        AdSdk.adInitState.value = AdSdk.AdInitState.Error(code, message)
        AdSdk.isInitializing = false
    }
}
