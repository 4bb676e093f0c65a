/*
 * Defines the string values that an AdEvent carries as its adType, one for each ad format, with
 * cold-start and hot-start splash kept as separate kinds.
 */
package com.example.flutter_gromore_new.event

/**
 * Describe : 广告类型
 */
object AdEventType {
    const val coldSplashType = "coldSplashType"
    const val hotSplashType = "hotSplashType"
    const val interstitialType = "interstitialType"
    const val fullType = "fullType"
    const val feedType = "feedType"
    const val rewardType = "rewardType"

}
