/*
 * start begins the flow, and nodes call next when their step ends.
 */
package com.ralterix.android.ad.workflow

interface WorkFlow {

    fun start()

    fun next()

}
