/*
 * Decides whether a local ad of each kind may play on this request. save writes the per-kind loop
 * values to the persistent "ad_loop_play" cache. Each canLoad* call reads its kind's loop, raises
 * that kind's request count in the in-memory cache, and allows play on the first request and every
 * loop-th one after it. Counts start again with each process; loop values stay until the next
 * save.
 */
package com.ralterix.android.ad.repository.localcache

import com.ralterix.android.ad.cache.Cache
import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.repository.model.AdLoopPlayBean
import com.ralterix.android.ad.utils.AdLog

/**
 * 本地广告轮播频次：保存服务端下发的 AdLoopPlayBean，并统计本进程内每种本地广告的请求次数。
 * 每种本地广告在第 1 次请求及之后每 N 次请求中播放一次；N <= 1 或没有配置时每次都可以播放。
 */
object AdLoopPlayCache {

    private const val KIND_SPLASH = "splash"
    private const val KIND_FEED = "feed"
    private const val KIND_INSERT = "insert"
    private const val KIND_REWARD = "reward"

    /** 每次访问按当前 MMKV 打开，与 MMKV.initialize 给出的 Context 一致 */
    private val cache: Cache<String>
        get() = CacheFactory.createCache("ad_loop_play")

    /** 请求次数只在本进程内统计 */
    private val counter: Cache<String>
        get() = CacheFactory.memoryCache

    internal fun save(bean: AdLoopPlayBean) {
        cache.set(loopKey(KIND_SPLASH), bean.splashLoop)
        cache.set(loopKey(KIND_FEED), bean.feedLoop)
        cache.set(loopKey(KIND_INSERT), bean.insertLoop)
        cache.set(loopKey(KIND_REWARD), bean.videoLoop)
    }

    fun canLoadLocalSplash(): Boolean = canLoad(KIND_SPLASH)

    fun canLoadLocalFeed(): Boolean = canLoad(KIND_FEED)

    fun canLoadLocalInsert(): Boolean = canLoad(KIND_INSERT)

    fun canLoadLocalReward(): Boolean = canLoad(KIND_REWARD)

    private fun loopKey(kind: String) = "loop_$kind"

    /**
     * Synchronized so that two callers cannot read the same count, and both store count + 1,
     * losing a request.
     */
    @Synchronized
    private fun canLoad(kind: String): Boolean {
        val loop = cache.getOrDefault(loopKey(kind), 1)
        val countKey = "count_$kind"
        val count = counter.getOrDefault(countKey, 0) + 1
        counter.set(countKey, count)
        // With loop 3, counts 1, 4 and 7 give (count - 1) % 3 == 0 and play, while 2, 3 and 5 do
        // not; a missing loop defaults to 1, so every request plays.
        val canLoad = loop <= 1 || (count - 1) % loop == 0
        AdLog.d("CJAdSdk.AdLoad", "local $kind ad request $count, play once every $loop, can load $canLoad")
        return canLoad
    }
}
