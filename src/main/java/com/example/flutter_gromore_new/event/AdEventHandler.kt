/*
 * Forwards a non-null AdEvent to the current PluginDelegate's addEvent, and drops the event
 * silently if the event is null or no delegate is available.
 */
package com.example.flutter_gromore_new.event

import com.example.flutter_gromore_new.PluginDelegate

/**
 * Describe : 广告事件处理器
 */
object AdEventHandler {
    fun sendEvent(adEvent: AdEvent?){
        adEvent.let {
            if (it != null) {
                PluginDelegate.instance?.get()?.addEvent(it)
            }
        }
    }
}
