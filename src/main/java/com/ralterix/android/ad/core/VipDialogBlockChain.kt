/*
 * Declares deny, accept and deny-with-ad callbacks; deniedWithAd's default body does nothing.
 */
package com.ralterix.android.ad.core

interface VipDialogBlockChain {
    fun onDenied()
    fun onAccept(afterCall: (Int) -> Unit, exitFlow:Boolean = true)
    fun deniedWithAd(onReward: (Int) -> Unit, exitFlow:Boolean = true){

    }
}
