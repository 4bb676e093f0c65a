/*
 * Combines the latest switch result and the privacy flag into a Pair with the flag first. The
 * collect closure destructures it in that order, as (hasAgreed, adSwitch).
 */
package com.ralterix.android.ad.core

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.model.AdConfigBean

/**
 * Pairs the privacy-agreement flag with the loaded ad switch.
 */
internal class AdSdkAwaitForInitGroMoreCombineClosure :
    suspend (Result<AdConfigBean>, Boolean) -> Pair<Boolean, Result<AdConfigBean>> {

    override suspend fun invoke(result: Result<AdConfigBean>, hasAgreed: Boolean): Pair<Boolean, Result<AdConfigBean>> {
        return hasAgreed to result
    }
}
