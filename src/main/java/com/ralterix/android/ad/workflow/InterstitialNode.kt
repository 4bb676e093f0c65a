/*
 * Plays an interstitial ad as one workflow step and moves the flow on only when the ad reports it
 * has finished.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.AdLog

class InterstitialNode(
    private val activity: Activity
) : WorkFlowNode {

    override fun enter(workFlow: WorkFlow) {
        AdLog.d("CJAdSdk.WorkFlow", "InterstitialNode enter.")
        // The flow advances from inside onAdFinished, so the next node waits for the ad to end and
        // stalls if that callback never fires.
        AdLoaders.startInterstitialAd(
            activity,
            onAdFinished = {
                exit(workFlow)
            }
        )
    }

}
