package com.example.flutter_gromore_new.ad

import com.ralterix.android.ad.core.config.AdParamsProvider

import io.flutter.plugin.common.MethodCall

/**
 * 广告请求参数（adId 与容错）
 */
class AdParamsProviderImpl(private val call: MethodCall) : AdParamsProvider {
    /**
     * Each ad id comes from its call argument; a missing key gives an empty string, never null.
     */
    override fun getFeedAdId(): String = call.argument<String>("feedADMap") ?: ""
    override fun getFullAdId(): String = call.argument<String>("interstitialFullAdMap") ?: ""
    override fun getInterstitialAdId(): String = call.argument<String>("interactionADMap") ?: ""
    override fun getRewardAdId(): String = call.argument<String>("rewardADMap") ?: ""
    override fun getSplashAdId(): String = call.argument<String>("splashADMap") ?: ""
    override fun getPangolinId(): String = call.argument<String>("pangleAppId") ?: ""
    /**
     * Always 0, whatever the call carries.
     */
    override fun getReSplashTimeLimit(): Long = 0L
}
