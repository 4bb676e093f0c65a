/*
 * Receives the OAID from the Umeng listener. A non-empty value is cached in AdLocalCache and
 * logged with the elapsed milliseconds, then the suspended caller resumes.
 */
package com.ralterix.android.ad.core

import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdSdkGetOaidFromUMListener(
    private val startTime: Long,
    private val coroutine: Continuation<String?>
) : OnGetOaidListener {
    override fun onGetOaid(value: String?) {

        if (!value.isNullOrEmpty()) {
            // 写入本地缓存
            AdLocalCache.oaid = value
            AdLog.d(
                "CJAdSdk.Init",
                "load oaid success from UM, value : $value, cost ${System.currentTimeMillis() - startTime}"
            )
        }

        // Resumes with a null or empty value too, so the caller continues either way. Each
        // instance must receive only one callback.
        coroutine.resume(value)
    }

}
