/*
 * A flow step whose exit advances the flow; it runs unless enterCondition is overridden.
 */
package com.ralterix.android.ad.workflow

interface WorkFlowNode {

    fun enter(workFlow: WorkFlow)

    fun exit(workFlow: WorkFlow) {
        workFlow.next()
    }

    fun enterCondition(): Boolean = true

}
