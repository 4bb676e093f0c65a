/*
 * Holds the single ad repository for the process and builds it lazily on first access.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.repository.impl.AdRepositoryImpl

object Repositories {

    val adRepository: AdRepository by lazy { AdRepositoryImpl() }
}
