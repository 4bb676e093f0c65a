/*
 * Bundles the providers and views that the ad layer reads its settings from into one immutable
 * data class. If they are not given, userIdProvider falls back to UserIdProvider.Empty and
 * rewardCustomFloatView falls back to null. The custom toString replaces the data-class default
 * with a summary that puts each group on its own line.
 */
package com.ralterix.android.ad.core.config

import com.ralterix.android.ad.core.splash.SplashAdView

/**
 * 广告配置文件
 * @param appInfoProvider 应用信息
 * @param adParamsProvider 广告参数
 * @param channelInfoProvider 渠道信息
 * @param splashAdView 开屏广告布局
 * @param accessPem accessPem
 * @param umengAppKey umengAppKey
 */
data class AdConfig(
    val appInfoProvider: AppInfoProvider,
    val adParamsProvider: AdParamsProvider,
    val userIdProvider: UserIdProvider = UserIdProvider.Empty,
    val channelInfoProvider: ChannelInfoProvider,
    val splashAdView: SplashAdView,
    val rewardCustomFloatView: RewardCustomFloatView? = null,
    val accessPem: String,
    val umengAppKey: String,
) {

    /**
     * Prints the app, ad-parameter and channel values plus accessPem and umengAppKey. The output
     * leaves out userIdProvider, both views and reSplashTimeLimit.
     */
    override fun toString(): String {
        return buildString {
            append("appInfo ==>  appName: ${appInfoProvider.appName}, version : ${appInfoProvider.version}, appClient: ${appInfoProvider.appClient}, projectId: ${appInfoProvider.projectId}")
            append("\n")
            // The labels do not match the property names: appId shows pangolinId and insertAdId
            // shows interstitialAdId.
            append("adParams ==> appId: ${adParamsProvider.pangolinId}, splashAdId, ${adParamsProvider.splashAdId}, rewardAdId: ${adParamsProvider.rewardAdId}, insertAdId: ${adParamsProvider.interstitialAdId}, feedAdId: ${adParamsProvider.feedAdId}, fullAdId: ${adParamsProvider.fullAdId}{}")
            append("\n")
            append("channelInfo ==> channel: ${channelInfoProvider.channel}, realChannel: ${channelInfoProvider.realChannel}")
            append("\n")
            append("accessPem ==> $accessPem")
            append("\n")
            append("umengAppKey ==> $umengAppKey")
        }
    }
}
