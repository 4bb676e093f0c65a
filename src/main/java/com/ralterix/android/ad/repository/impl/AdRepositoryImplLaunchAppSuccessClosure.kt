/*
 * After a successful launch-app report, calls save() on the returned ReportBehaviorBean before
 * Success is emitted.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.repository.model.ReportBehaviorBean

internal class AdRepositoryImplLaunchAppSuccessClosure : suspend (ApiResponse<ReportBehaviorBean>) -> Unit {

    override suspend fun invoke(x: ApiResponse<ReportBehaviorBean>) {
        x.data.save()
    }
}
