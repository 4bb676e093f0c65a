/*
 * On a successful v5 switch response, calls save() on the AdConfigBean before the Success result
 * is emitted.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.repository.model.AdConfigBean

internal class AdRepositoryImplLoadAdSwitchV5SuccessClosure : suspend (ApiResponse<AdConfigBean>) -> Unit {

    override suspend fun invoke(x: ApiResponse<AdConfigBean>) {
        x.data.save()
    }

}
