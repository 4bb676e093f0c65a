/*
 * Sets AdConfigCache.black from the response: only an isBlack equal to "1" gives true, and any
 * other value stores false.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.model.BlackBean

internal class AdRepositoryImplUpdateBlackIdSuccessClosure : suspend (ApiResponse<BlackBean>) -> Unit {

    override suspend fun invoke(x: ApiResponse<BlackBean>) {
        AdConfigCache.black = x.data.isBlack == "1"
    }
}
