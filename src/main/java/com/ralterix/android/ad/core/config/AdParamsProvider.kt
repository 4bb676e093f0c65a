/*
 * Supplies the SDK app id and one unit id per ad format, which loaders such as FeedAdLoader read
 * when building slots, plus the splash re-entry window.
 */
package com.ralterix.android.ad.core.config

interface AdParamsProvider {
    /**
     * App Id, 用于初始化穿山甲SDK
     */
    val pangolinId: String

    /**
     * 开屏广告ID
     */
    val splashAdId: String

    /**
     * 激励视频广告ID
     */
    val rewardAdId: String

    /**
     * 插屏广告ID
     */
    val interstitialAdId: String

    /**
     * Feed广告ID
     */
    val feedAdId: String

    /**
     * 全屏广告ID
     */
    val fullAdId: String

    /**
     * 开屏广告离开后重新进入有效期，不大于此时间，重新进入时不加载，单位：毫秒
     */

    val reSplashTimeLimit: Long
}
