package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.utils.AdLog

/** 宿主释放时，将其从 autoReleaseMap 移除。 */
internal object AdLoadersGetOrCreateAutoReleaseOnReleaseClosure : (Activity) -> Unit {
    override fun invoke(host: Activity) {
        AdLog.d("CJAdSdk.AdAutoRelease", "${host::class.java.name} onRelease called, remove from autoReleaseMap")
        AdLoaders.autoReleaseMap.remove(host)
    }
}
