/*
 * On a successful activation report, sets activeReported and stores tomorrowTime() as
 * reActiveReportTime. The response body is not read.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.tomorrowTime

internal class AdRepositoryImplReportActiveSuccessClosure : suspend (ApiResponse<out Any>) -> Unit {

    override suspend fun invoke(x: ApiResponse<out Any>) {
        AdLocalCache.activeReported = true
        AdLocalCache.reActiveReportTime = tomorrowTime()
    }
}
