/*
 * Declares the ad backend's HTTP calls for Retrofit, which builds the implementation: each method
 * posts its map as URL-encoded form fields to a fixed path and parses the body into an ApiResponse
 * wrapping a model. The calls fetch ad content (splash, video, insert and feed), fetch the switch
 * configuration and the block list, and report device, IP, event, behavior, launch, load and CPM
 * data. Every method is a suspend function, so it must be called from a coroutine, and Retrofit
 * raises an HttpException there for a non-2xx status instead of returning a value.
 */
package com.ralterix.android.ad.repository.service

import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.repository.model.AdLoopPlayBean
import com.ralterix.android.ad.repository.model.BlackBean
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.repository.model.ReportBehaviorBean
import com.ralterix.android.ad.repository.model.ReportIpBean
import com.ralterix.android.ad.repository.model.SplashBean
import com.ralterix.android.ad.repository.model.VideoBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdApiService {

    /**
     * 开屏广告
     */
    @FormUrlEncoded
    @POST("/app/ad/randomAdSplash")
    suspend fun randomAdSplash(@FieldMap params: HashMap<String, String>): ApiResponse<SplashBean>

    /**
     * 视频广告
     */
    @FormUrlEncoded
    @POST("/app/ad/randomAdVideo")
    suspend fun randomAdVideo(@FieldMap params: HashMap<String, String>): ApiResponse<VideoBean>

    /**
     * 插屏广告
     */
    @FormUrlEncoded
    @POST("/app/ad/randomAdInsert")
    suspend fun randomAdInsert(@FieldMap params: HashMap<String, String>): ApiResponse<InsertBean>

    /**
     * 信息流广告
     */
    @FormUrlEncoded
    @POST("/app/ad/randomAdFeed")
    suspend fun randomAdFeed(@FieldMap params: HashMap<String, String>): ApiResponse<FeedBean>

    /**
     * 上报设备信息
     */
    @FormUrlEncoded
    @POST("/ad/saveDeviceInfo")
    suspend fun reportSysInfo(@FieldMap params:Map<String,String>): ApiResponse<Any>

    /**
     * 获取广告配置
     */
    @FormUrlEncoded
    @POST("/ad/getAdSwitchV6")
    suspend fun getAdSwitchV5(@FieldMap params: Map<String, String> = HashMap()):ApiResponse<AdConfigBean>

    /**
     * Posts to the same path as getAdSwitchV5 with the same parameter and result types, so the two
     * send identical requests; called with no argument it sends an empty form.
     */
    @FormUrlEncoded
    @POST("/ad/getAdSwitchV6")
    suspend fun getAdSwitchV4(@FieldMap params: Map<String, String> = HashMap()):ApiResponse<AdConfigBean>

    /**
     * 黑名单
     */
    @FormUrlEncoded
    @POST("/ad/oaidOrSerialIdBlackV6")
    suspend fun getBlackId(@FieldMap params: HashMap<String, Any> = HashMap()): ApiResponse<BlackBean>

    /**
     * 上报ip信息
     */
    @FormUrlEncoded
    @POST("/reportIp/report")
    suspend fun doReportIpReport(@FieldMap params: HashMap<String, Any> = HashMap()): ApiResponse<ReportIpBean>

    /**
     * 上报事件
     */
    @FormUrlEncoded
    @POST("/report/eventReport")
    suspend fun eventReport(@FieldMap params: HashMap<String, Any>): ApiResponse<Any>

    /**
     * 行为上报
     */
    @FormUrlEncoded
    @POST("/v3/report/behavior")
    suspend fun reportBehavior(
        @FieldMap params: HashMap<String,String>
    ): ApiResponse<Any>

    /**
     * 启动上报
     */
    @FormUrlEncoded
    @POST("/v3/report/launch")
    suspend fun launchApp(
        @FieldMap params: HashMap<String,String>
    ): ApiResponse<ReportBehaviorBean>

    /**
     * 加载数据上报
     */
    @FormUrlEncoded
    @POST("/v3/report/reportLoadData")
    suspend fun reportLoadData(
        @FieldMap params: HashMap<String,String>
    ): ApiResponse<Any>

    /**
     * 广告CPM上报
     */
    @FormUrlEncoded
    @POST("/v3/report/reportCpm")
    suspend fun reportCpm(
        @FieldMap params: HashMap<String,String>
    ): ApiResponse<Any>

    /**
     * The path and the method name differ; the response body is read as AdLoopPlayBean.
     */
    @FormUrlEncoded
    @POST("/app/ad/getShuquAdPlayConfig")
    suspend fun getAdLoopPlayConfig(@FieldMap params: HashMap<String, String>): ApiResponse<AdLoopPlayBean>

    /**
     * Returns the same FeedBean type as randomAdFeed but from a separate path, so callers can
     * handle either result the same way.
     */
    @FormUrlEncoded
    @POST("/app/ad/getAdFeed")
    suspend fun getAdFeed(@FieldMap params: HashMap<String, String>): ApiResponse<FeedBean>

    /**
     * Like getAdFeed, this parallels randomAdInsert: a separate path with the same InsertBean
     * result type.
     */
    @FormUrlEncoded
    @POST("/app/ad/getAdInsert")
    suspend fun getAdInsert(@FieldMap params: HashMap<String, String>): ApiResponse<InsertBean>
}
