/*
 * Workflow step that has the host show a privacy dialog and holds the flow until the user answers.
 * Acceptance is stored in AdLocalCache and advances the flow, while refusal ends the process.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import android.os.Process
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog
import kotlin.system.exitProcess

class PrivacyDialogNode(
    private val activity: Activity,
    private val callback: WorkFlows.MainFlowCallback
) : WorkFlowNode {

    /**
     * Skipped once consent is stored, or when the activity is finishing or destroyed.
     */
    override fun enterCondition(): Boolean {
        return !AdLocalCache.isPrivacyAgree
                && !activity.isFinishing
                && !activity.isDestroyed
    }

    override fun enter(workFlow: WorkFlow) {
        // Checked again because the activity can go away between the condition check and entry;
        // exiting keeps the flow moving instead of stalling.
        if (activity.isFinishing || activity.isDestroyed) {
            AdLog.d("CJAdSdk.WorkFlow", "PrivacyDialogNode enter, but activity is destroyed, skip.")
            exit(workFlow)
            return
        }

        val privacyDialogBlockChain = object : PrivacyDialogBlockChain {
            override fun onAccept(afterCall: () -> Unit) {
                // Stored before afterCall and exit, so later condition checks and later flows see
                // the consent.
                AdLocalCache.isPrivacyAgree = true
                AdLog.d("CJAdSdk.WorkFlow", "PrivacyDialog onAccept.")
                afterCall()
                exit(workFlow)
            }

            override fun onDenied() {
                // 不允许则退出
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }
        }

        // strictMode is passed as false here, and the flow continues only through the chain's
        // callbacks.
        callback.showPrivacyDialog(privacyDialogBlockChain, false)
        AdLog.d("CJAdSdk.WorkFlow", "PrivacyDialogNode enter, show privacy dialog.")
    }

}
