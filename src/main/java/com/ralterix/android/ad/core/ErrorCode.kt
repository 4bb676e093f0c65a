/*
 * Integer status codes for ad results: 200 marks success, while zero and negative values mark
 * reward-ad, internal, load, network and unknown failures.
 */
package com.ralterix.android.ad.core

object ErrorCode {

    const val Success = 200

    const val ErrorRewardAdInvalid = 0
    const val ErrorRewardAdNotReady = -1
    const val ErrorRewardAdVideoError = -2
    // 激励平台SDK未初始化
    const val ErrorRewardAdSdkNotInit = -3

    /**
     * 内部异常
     */
    const val ErrorInternalApi = -5

    /**
     * 广告加载失败
     */
    const val ErrorAdLoadFailed = -6

    const val ErrorNetworkInvalid = -99

    /**
     * 广告未知错误
     */
    const val ErrorRewardAdUnknown = -100

}
