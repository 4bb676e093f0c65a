/*
 * Holds one ad event and turns it into a string-keyed HashMap under adType, action, adUUID and
 * argument, the form AdEventHandler passes to PluginDelegate.addEvent.
 */
package com.example.flutter_gromore_new.event

open class AdEvent(
    private val adType: String,
    private val action: String,
    private val adUUID: String,
    private val argument: Map<String, Any>
) {
    open fun toMap() : HashMap<String,Any> {
       val hashMap = HashMap<String,Any>()
        hashMap["adType"] = adType
        hashMap["action"] = action
        hashMap["adUUID"] = adUUID
        hashMap["argument"] = argument
        return hashMap
    }
}
