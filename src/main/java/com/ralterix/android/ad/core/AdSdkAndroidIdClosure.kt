/*
 * Returns a new random UUID string per call, so results differ every time.
 */
package com.ralterix.android.ad.core

import java.util.UUID

internal object AdSdkAndroidIdClosure : () -> String {
    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
