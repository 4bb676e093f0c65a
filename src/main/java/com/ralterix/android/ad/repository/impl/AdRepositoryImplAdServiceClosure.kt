/*
 * Creates an AdApiService from a fresh Retrofit on each call, so every invocation reads the server
 * URL property again.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.network.NetworkFactory
import com.ralterix.android.ad.repository.service.AdApiService

internal object AdRepositoryImplAdServiceClosure : () -> AdApiService {

    override fun invoke(): AdApiService {
        return NetworkFactory.createRetrofit().create(AdApiService::class.java)
    }
}
