package com.ralterix.android.ad.core

import java.util.UUID

internal object AdSdkMAndroidIdClosure2 : () -> String {
    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
