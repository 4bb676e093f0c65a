package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache

/**
 * 本地广告轮播频次配置：每种本地广告在该类请求中每 N 次播放一次（第 1 次即播放）。
 * N <= 1 表示每次请求都可以播放。
 *
 * @param splashLoop 开屏
 * @param feedLoop 信息流
 * @param insertLoop 插屏
 * @param videoLoop 激励视频
 */
data class AdLoopPlayBean(
    val splashLoop: Int = 1,
    val feedLoop: Int = 1,
    val insertLoop: Int = 1,
    val videoLoop: Int = 1
) {

    fun save() {
        AdLoopPlayCache.save(this)
    }
}
