/*
 * Success handler for cpm reports; it records nothing and ignores the response.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.network.ApiResponse

internal class AdRepositoryImplReportCpmSuccessClosure : suspend (ApiResponse<out Any>) -> Unit {

    override suspend fun invoke(x: ApiResponse<out Any>) {
    }
}
