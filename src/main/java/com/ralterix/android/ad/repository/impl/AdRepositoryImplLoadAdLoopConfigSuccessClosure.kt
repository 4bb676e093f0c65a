/*
 * After a successful loop-config load, calls save() on the returned AdLoopPlayBean before the
 * result is emitted.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.repository.model.AdLoopPlayBean

internal class AdRepositoryImplLoadAdLoopConfigSuccessClosure : suspend (ApiResponse<AdLoopPlayBean>) -> Unit {

    override suspend fun invoke(x: ApiResponse<AdLoopPlayBean>) {
        x.data.save()
    }
}
