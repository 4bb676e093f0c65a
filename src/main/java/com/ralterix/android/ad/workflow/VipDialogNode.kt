/*
 * Workflow step that has the host show a VIP dialog and answers its choices with rewarded ads.
 * Each path reports a result code to the dialog's callback and decides whether to move the flow
 * on. 200 means rewarded, and other codes come from the ad loader's invalid path. Only the accept
 * path with code 200 records vipDialogShowed, and that record makes both this node's condition and
 * startMainFlow skip it later.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.VipDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog

class VipDialogNode(
    private val activity: Activity,
    private val callback: WorkFlows.MainFlowCallback
) : WorkFlowNode {

    /**
     * Skipped once the dialog is recorded as shown, or when the activity is finishing or
     * destroyed.
     */
    override fun enterCondition(): Boolean {
        return !AdLocalCache.vipDialogShowed
                && !activity.isFinishing
                && !activity.isDestroyed
    }

    override fun enter(workFlow: WorkFlow) {
        if (activity.isFinishing || activity.isDestroyed) {
            AdLog.d("CJAdSdk.WorkFlow", "VipDialogNode enter, but activity is destroyed, skip.")
            exit(workFlow)
            return
        }

        val vipBlockChain = object : VipDialogBlockChain {
            override fun onAccept(afterCall: (Int) -> Unit, exitFlow: Boolean) {
                // Reports the code first, then advances on 200. For any other code it advances
                // only when exitFlow is true; otherwise this node stays active and the flow waits
                // for another choice.
                val dialogInnerAfterCall: (Int) -> Unit = {
                    afterCall(it)
                    if (it == 200) {
                        AdLocalCache.vipDialogShowed = true
                        exit(workFlow)
                    } else {
                        if (exitFlow) {
                            exit(workFlow)
                        }
                    }
                }
                val onRewarded = { dialogInnerAfterCall(200) }
                val onInvalid: (Int) -> Unit = { dialogInnerAfterCall(it) }

                AdLoaders.startRewardAd(activity, onReward = onRewarded, onInvalid = onInvalid)
            }

            override fun deniedWithAd(onReward: (Int) -> Unit, exitFlow: Boolean) {
                val dialogInnerReward: (Int) -> Unit = {
                    onReward(it)
                    if (it == 200) {
                        exit(workFlow)
                    } else {
                        if (exitFlow) {
                            exit(workFlow)
                        }
                    }
                }
                // A reward here advances directly, bypassing dialogInnerReward, and does not
                // record vipDialogShowed, unlike the accept path.
                val onRewarded = {
                    onReward(200)
                    exit(workFlow)
                }
                val onInvalid: (Int) -> Unit = { dialogInnerReward(it) }

                AdLoaders.startRewardAd(activity, onReward = onRewarded, onInvalid = onInvalid)
            }

            override fun onDenied() {
                // 不接受时退出，继续流程
                exit(workFlow)
            }
        }
        callback.showVipDialog(vipBlockChain)
        AdLog.d("CJAdSdk.WorkFlow", "VipDialogNode enter, show vip dialog.")
    }

}
