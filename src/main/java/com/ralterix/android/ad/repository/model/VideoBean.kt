package com.ralterix.android.ad.repository.model

import java.io.Serializable

/**
 * 本地激励视频广告（可作为 Intent extra 传给播放页）
 *
 * @param videoUrl 视频地址
 * @param rewardTime 观看多少秒后发放奖励
 */
data class VideoBean(
    val videoUrl: String? = null,
    val rewardTime: Int = 0
) : Serializable
