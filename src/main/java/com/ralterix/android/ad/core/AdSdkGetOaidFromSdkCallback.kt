/*
 * Receives the OAID from OaidHelper. A non-empty value is cached in AdLocalCache and logged with
 * the elapsed milliseconds, then the waiting coroutine resumes.
 */
package com.ralterix.android.ad.core

import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdSdkGetOaidFromSdkCallback(
    private val startTime: Long,
    private val coroutine: Continuation<String?>
) : OaidHelper.AppOaidCallBack {
    override fun getOaidCallBack(oaid: String?) {

        if (!oaid.isNullOrEmpty()) {
            // 写入本地缓存
            AdLocalCache.oaid = oaid
            AdLog.d(
                "CJAdSdk.Init",
                "load oaid success from SDK, value : $oaid, cost ${System.currentTimeMillis() - startTime}"
            )
        }

        // Resumes even with a null or empty value, so the caller never stays suspended. A
        // Continuation may be resumed only once, so each instance serves a single callback.
        coroutine.resume(oaid)
    }

}
