/*
 * Builds the ordered node lists for the startup flows from cached consent and VIP state. It then
 * runs them in a SequenceWorkFlow that reports completion to the host callback. The same callback
 * supplies the dialogs that the privacy and VIP nodes show.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.core.VipDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache

object WorkFlows {

    @JvmStatic
    fun startMainFlow(activity: Activity, callback: MainFlowCallback) {
        val nodes = mutableListOf<WorkFlowNode>()
        nodes.add(InterstitialNode(activity))

        // Read once at build time. With VIP not shown and privacy not agreed, the list is
        // interstitial, VIP, interstitial, privacy; with both done, it is a single interstitial.
        val vipDialogShowed = AdLocalCache.vipDialogShowed
        if (!vipDialogShowed) {
            nodes.add(VipDialogNode(activity, callback))
            nodes.add(InterstitialNode(activity))
        }

        val agreePrivacy = AdLocalCache.isPrivacyAgree
        if (!agreePrivacy) {
            nodes.add(PrivacyDialogNode(activity, callback))
            // The extra interstitial after the privacy dialog is added only when no VIP and
            // interstitial pair was added above.
            if (vipDialogShowed) {
                nodes.add(InterstitialNode(activity))
            }
        }

        val workFlow = SequenceWorkFlow(nodes) {
            callback.onFlowComplete()
        }

        workFlow.start()
    }

    @JvmStatic
    fun startSimpleMainFlow(activity: Activity, callback: MainFlowCallback) {
        val nodes = mutableListOf<WorkFlowNode>()
        // 外层注入2个插屏
        nodes.add(InterstitialNode(activity))
        nodes.add(InterstitialNode(activity))

        val agreePrivacy = AdLocalCache.isPrivacyAgree
        // Without consent the list grows to four nodes: two interstitials, the privacy dialog,
        // then one more interstitial.
        if (!agreePrivacy) {
            nodes.add(PrivacyDialogNode(activity, callback))
            nodes.add(InterstitialNode(activity))
        }

        val workFlow = SequenceWorkFlow(nodes) {
            callback.onFlowComplete()
        }

        workFlow.start()
    }

    interface MainFlowCallback {
        fun showVipDialog(chain: VipDialogBlockChain)
        fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean)

        /**
         * 完成回调
         */
        fun onFlowComplete() {

        }
    }

}
