/*
 * Exposes ad slot ids and the pangleAppId value from a Flutter MethodCall. Each property looks its
 * argument up again on every read and returns an empty string when the argument is missing.
 */
package com.example.flutter_gromore_new.ad

import com.ralterix.android.ad.core.config.AdParamsProvider

import io.flutter.plugin.common.MethodCall

/**
 * 广告请求参数（adId 与容错）
 */
class AdParamsProviderImpl(private val call: MethodCall) : AdParamsProvider {
    override val feedAdId: String get() = call.argument<String>("feedADMap") ?: ""
    override val fullAdId: String get() = call.argument<String>("interstitialFullAdMap") ?: ""
    override val interstitialAdId: String get() = call.argument<String>("interactionADMap") ?: ""
    override val rewardAdId: String get() = call.argument<String>("rewardADMap") ?: ""
    override val splashAdId: String get() = call.argument<String>("splashADMap") ?: ""
    override val pangolinId: String get() = call.argument<String>("pangleAppId") ?: ""
    /**
     * Fixed at zero; unlike the other properties it never reads the call.
     */
    override val reSplashTimeLimit: Long get() = 0L
}
