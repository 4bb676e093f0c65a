/*
 * Runs a fixed list of nodes in order and skips any whose enterCondition is false. It calls
 * onComplete when no eligible node remains. Each node moves the flow on itself by calling next
 * through exit, so only one node is active at a time.
 */
package com.ralterix.android.ad.workflow

import com.ralterix.android.ad.utils.AdLog

class SequenceWorkFlow(
    private val nodes: List<WorkFlowNode>,
    private val onComplete: () -> Unit = { }
) : WorkFlow {

    // The active node, which is null before start and after the last node.
    private var currentNode: WorkFlowNode? = null

    override fun start() {
        currentNode = nodes.firstOrNull { it.enterCondition() }
        currentNode?.enter(this)
    }

    override fun next() {
        if (currentNode == null) {
            AdLog.e("CJAdSdk.WorkFlow", "current node is null, forget to call start() ? ")
            return
        }

        val currentIndex = nodes.indexOf(currentNode)
        if (currentIndex == -1) {
            return
        }

        // Conditions are checked lazily at this point, so state saved by earlier nodes decides
        // which later nodes run; with [A, B, C], current A and B's condition false, C is entered.
        currentNode = nodes.withIndex()
            .firstOrNull {
                it.index > currentIndex
                        && it.value.enterCondition()
            }
            ?.value

        val nextNode = currentNode
        if (nextNode == null) {
            AdLog.d("CJAdSdk.WorkFlow", "nextNode not found, work flow exit.")
            onComplete.invoke()
        } else {
            AdLog.d("CJAdSdk.WorkFlow", "nextNode found, ready to enter.")
            nextNode.enter(this)
        }
    }

}
