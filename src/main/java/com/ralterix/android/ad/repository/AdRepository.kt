/*
 * Declares the ad data contract: ad switch configuration, loop-play configuration, random or
 * id-specific splash, insert, video and feed ads, a blacklist update, and reports of app launch,
 * ad events, activity, system info and CPM. The two switch loaders return a Flow of Result for
 * callers to collect, while every other member is a suspend function giving one Result. Report
 * calls type their result as Result<*>, so callers get no typed payload from them.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.repository.model.AdLoopPlayBean
import com.ralterix.android.ad.repository.model.BlackBean
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.repository.model.ReportBehaviorBean
import com.ralterix.android.ad.repository.model.SplashBean
import com.ralterix.android.ad.repository.model.VideoBean

import kotlinx.coroutines.flow.Flow

interface AdRepository {

    /**
     * 流代理-加载V5广告ab配置
     */
    fun loadAdSwitchV5(oaid: String): Flow<Result<AdConfigBean>>

    /**
     * 加载V4广告ab配置
     */
    fun loadAdSwitchV4(): Flow<Result<AdConfigBean>>

    suspend fun loadAdLoopConfig(): Result<AdLoopPlayBean>


    /**
     * 加载随机开屏广告
     */
    suspend fun loadRandomSplash(): Result<SplashBean>


    /**
     * 更新黑名单
     */
    suspend fun updateBlackId(): Result<BlackBean>

    /**
     * 随机插屏广告
     */
    suspend fun loadRandomInsert(): Result<InsertBean>

    /**
     * 加载插屏广告
     */
    suspend fun loadInsertAd(id :String): Result<InsertBean>


    /**
     * 随机激励广告
     */
    suspend fun loadRandomVideo(): Result<VideoBean>


    suspend fun loadRandomFeed(): Result<FeedBean>

    /**
     * Id-based counterpart of loadRandomFeed, as loadInsertAd is to loadRandomInsert.
     */
    suspend fun loadFeedAd(id: String): Result<FeedBean>
    /********************************************************素材上报********************************************************/

    suspend fun launchApp(oaid: String): Result<ReportBehaviorBean>

    suspend fun reportAdEvent(
        requestId: String,
        eventType: ReportHelper.AdEventType,
        platformId: String,
        adPosition:  ReportHelper.AdPositionType,
        cpm: Int,
        errorCode: String
    ): Result<*>

    suspend fun reportActive(): Result<*>


    suspend fun reportAccessCpm(): Result<*>

    suspend fun reportReactive(): Result<*>

    suspend fun reportSysInfo(): Result<*>

    /**
     * Unlike reportAdEvent, carries no request id, event type or error code, only platform, CPM
     * and ad position.
     */
    suspend fun reportCpm(platformId: String, cpm: Int, adPositionType: ReportHelper.AdPositionType): Result<*>

}
