/*
 * Load outcome: either a ready Ad, or an error code with an optional message.
 */
package com.ralterix.android.ad.core

interface AdLoadState {
    data class Success(val ad: Ad) : AdLoadState
    data class Error(val code: Int, val message: String?) : AdLoadState
}
