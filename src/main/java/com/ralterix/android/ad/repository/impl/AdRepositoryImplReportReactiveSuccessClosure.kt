/*
 * Marks the next-day report as sent once the server accepts it; the response body is ignored.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.repository.localcache.AdLocalCache

internal class AdRepositoryImplReportReactiveSuccessClosure : suspend (ApiResponse<out Any>) -> Unit {

    override suspend fun invoke(x: ApiResponse<out Any>) {
        AdLocalCache.reActiveReported = true
    }
}
