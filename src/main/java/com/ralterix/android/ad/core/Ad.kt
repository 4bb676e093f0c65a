/*
 * Shared contract for a loaded ad: request key, optional view, teardown.
 */
package com.ralterix.android.ad.core

import android.view.View

interface Ad {
    val requestId: String

    val adView: View?

    fun destroy()
}
