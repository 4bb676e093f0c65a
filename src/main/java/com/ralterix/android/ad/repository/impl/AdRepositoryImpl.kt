/*
 * Builds the request parameter maps for an ad backend and hands each call to ResultTransformer,
 * which wraps it as a Result: a Flow for the two ad switch loaders, and a suspend return for every
 * other method. Cached identifiers from AdLocalCache and AdConfigCache, and device readings from
 * the sysinfo providers, are read inside each networkCall lambda. So they reflect the moment that
 * lambda runs, not when the repository was built. Most reporting calls also pass a successCall
 * closure alongside the network call. The random and by-id ad loaders and reportAdEvent pass none.
 * Every method shares the single adService instance.
 */
package com.ralterix.android.ad.repository.impl

import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.network.ResultTransformer
import com.ralterix.android.ad.repository.AdRepository
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.repository.model.AdLoopPlayBean
import com.ralterix.android.ad.repository.model.BlackBean
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.repository.model.ReportBehaviorBean
import com.ralterix.android.ad.repository.model.SplashBean
import com.ralterix.android.ad.repository.model.VideoBean
import com.ralterix.android.ad.repository.service.AdApiService
import com.ralterix.android.ad.utils.toNumberString
import com.ralterix.android.sysinfo.BatteryStatusProvider
import com.ralterix.android.sysinfo.CpuDataNativeProvider
import com.ralterix.android.sysinfo.OsDataProvider

import kotlinx.coroutines.flow.Flow

class AdRepositoryImpl : AdRepository {

    /**
     * Built by AdRepositoryImplAdServiceClosure on the first access from any method. Plain lazy
     * uses the synchronized mode, so concurrent first calls still end up with one shared instance.
     */
    private val adService: AdApiService by lazy(AdRepositoryImplAdServiceClosure)

    /**
     * The map is built inside the networkCall lambda, so the oaid, business id and device checks
     * are read each time ResultTransformer invokes it, not when the Flow is created.
     */
    override fun loadAdSwitchV4(): Flow<Result<AdConfigBean>> = ResultTransformer.asResultFlow(networkCall = {
        adService.getAdSwitchV4(buildMap {
            // Uses the cached oaid. loadAdSwitchV5 is the variant that takes it from the caller
            // instead.
            put("oaid", AdLocalCache.oaid)
            put("businessId", AdConfigCache.businessId)
            put("cpuName", CpuDataNativeProvider.getCpuName())
            put("isRooted", OsDataProvider.isDeviceRooted().toNumberString())
            // Read once into a local so isCharging and chargingType below come from the same
            // battery snapshot rather than two separate queries.
            val batteryStatus = BatteryStatusProvider.getBatteryStatus(AdSdk.appContext)
            put("isCharging", batteryStatus.isCharging.toNumberString())
            put("chargingType", batteryStatus.chargingType.toString())
            put("adbEnabled", OsDataProvider.isAdbEnabled(AdSdk.appContext).toNumberString())
            put("hasSimCard", OsDataProvider.hasSimCard(AdSdk.appContext).toNumberString())
            put("hasVpn", OsDataProvider.hasVpn(AdSdk.appContext).toNumberString())
            put("hasProxy", OsDataProvider.hasProxy(AdSdk.appContext).toNumberString())
        })
    }, successCall = AdRepositoryImplLoadAdSwitchV4SuccessClosure())

    /**
     * Sends the same keys as loadAdSwitchV4 but calls getAdSwitchV5. The caller must supply the
     * oaid, so an empty or stale value passed here goes to the server as is.
     */
    override fun loadAdSwitchV5(oaid: String): Flow<Result<AdConfigBean>> = ResultTransformer.asResultFlow(networkCall = {
        adService.getAdSwitchV5(buildMap {
            put("oaid", oaid)
            put("businessId", AdConfigCache.businessId)
            put("cpuName", CpuDataNativeProvider.getCpuName())
            put("isRooted", OsDataProvider.isDeviceRooted().toNumberString())
            val batteryStatus = BatteryStatusProvider.getBatteryStatus(AdSdk.appContext)
            put("isCharging", batteryStatus.isCharging.toNumberString())
            put("chargingType", batteryStatus.chargingType.toString())
            put("adbEnabled", OsDataProvider.isAdbEnabled(AdSdk.appContext).toNumberString())
            put("hasSimCard", OsDataProvider.hasSimCard(AdSdk.appContext).toNumberString())
            put("hasVpn", OsDataProvider.hasVpn(AdSdk.appContext).toNumberString())
            put("hasProxy", OsDataProvider.hasProxy(AdSdk.appContext).toNumberString())
        })
    }, successCall = AdRepositoryImplLoadAdSwitchV5SuccessClosure())


    /**
     * Always sends oaid and businessId. The device details are added only while
     * AdLocalCache.sysInfoReported is false, so once that flag is true the request shrinks to
     * those two keys. This method only reads the flag.
     */
    override suspend fun reportSysInfo(): Result<Any> = ResultTransformer.asResult(successCall = AdRepositoryImplReportSysInfoSuccessClosure(), networkCall = {
        adService.reportSysInfo(buildMap {
            put("oaid", AdLocalCache.oaid)
            put("businessId", AdConfigCache.businessId)
            // Skipping this block when the flag is set is what keeps the device checks from being
            // run and resent on every call.
            if (!AdLocalCache.sysInfoReported) {
                put("cpuName", CpuDataNativeProvider.getCpuName())
                put("isRooted", OsDataProvider.isDeviceRooted().toNumberString())
                val batteryStatus = BatteryStatusProvider.getBatteryStatus(AdSdk.appContext)
                put("isCharging", batteryStatus.isCharging.toNumberString())
                put("chargingType", batteryStatus.chargingType.toString())
                put("adbEnabled", OsDataProvider.isAdbEnabled(AdSdk.appContext).toNumberString())
                put("hasSimCard", OsDataProvider.hasSimCard(AdSdk.appContext).toNumberString())
                put("hasVpn", OsDataProvider.hasVpn(AdSdk.appContext).toNumberString())
                put("hasProxy", OsDataProvider.hasProxy(AdSdk.appContext).toNumberString())
            }
        })
    })

    /**
     * totalCpm is converted with toString, so the server receives the cached total in its default
     * text form together with the oaid given by the caller.
     */
    override suspend fun launchApp(oaid: String): Result<ReportBehaviorBean> =
        ResultTransformer.asResult(successCall = AdRepositoryImplLaunchAppSuccessClosure(), networkCall = {
            adService.launchApp(
                hashMapOf(
                    "oaid" to oaid,
                    "totalCpm" to AdLocalCache.totalCpm.toString()
                )
            )
        })

    /**
     * Shares the reportBehavior endpoint with reportReactive and reportAccessCpm. The three calls
     * differ only in the eventType string, here "2", then "3" and "4". Changing one of these
     * literals changes which event the server records.
     */
    override suspend fun reportActive(): Result<Any> = ResultTransformer.asResult(
        successCall = AdRepositoryImplReportActiveSuccessClosure(), networkCall = {
            adService.reportBehavior(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "eventType" to "2",
                    "totalCpm" to AdLocalCache.totalCpm.toString()
                )
            )
        })

    /**
     * Same map as reportActive except eventType "3".
     */
    override suspend fun reportReactive(): Result<Any> = ResultTransformer.asResult(
        successCall = AdRepositoryImplReportReactiveSuccessClosure(), networkCall = {
            adService.reportBehavior(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "eventType" to "3",
                    "totalCpm" to AdLocalCache.totalCpm.toString()
                )
            )
        })

    /**
     * Sends an empty parameter map and passes no successCall, so the result comes back from
     * asResult without any extra success handling. The same holds for the other three random
     * loaders below.
     */
    override suspend fun loadRandomFeed(): Result<FeedBean> = ResultTransformer.asResult(networkCall = {
        adService.randomAdFeed(hashMapOf())
    })

    override suspend fun loadRandomVideo(): Result<VideoBean> = ResultTransformer.asResult(networkCall = {
        adService.randomAdVideo(hashMapOf())
    })

    override suspend fun loadRandomSplash(): Result<SplashBean> = ResultTransformer.asResult(networkCall = {
        adService.randomAdSplash(hashMapOf())
    })

    override suspend fun loadRandomInsert(): Result<InsertBean> = ResultTransformer.asResult(networkCall = {
        adService.randomAdInsert(hashMapOf())
    })

    /**
     * The only parameter is the ad id. An empty id is sent unchanged.
     */
    override suspend fun loadFeedAd(id: String): Result<FeedBean> = ResultTransformer.asResult(networkCall = {
        adService.getAdFeed(hashMapOf("id" to id))
    })

    override suspend fun loadInsertAd(id: String): Result<InsertBean> = ResultTransformer.asResult(networkCall = {
        adService.getAdInsert(hashMapOf("id" to id))
    })

    /**
     * The cpm is turned into text by the template, so 150 becomes "150". customerId is fixed at
     * "0", and the position comes from adPositionType.posId.
     */
    override suspend fun reportCpm(
        platformId: String, cpm: Int, adPositionType: ReportHelper.AdPositionType
    ): Result<Any> = ResultTransformer.asResult(successCall = AdRepositoryImplReportCpmSuccessClosure(), networkCall = {
        adService.reportCpm(
            hashMapOf(
                "oaid" to AdLocalCache.oaid,
                "customerId" to "0",
                "cpm" to "$cpm",
                "adNetworkPlatformId" to platformId,
                "adPosition" to adPositionType.posId
            )
        )
    })

    /**
     * Same map as reportActive except eventType "4".
     */
    override suspend fun reportAccessCpm(): Result<Any> = ResultTransformer.asResult(
        successCall = AdRepositoryImplReportAccessCpmSuccessClosure(), networkCall = {
            adService.reportBehavior(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "eventType" to "4",
                    "totalCpm" to AdLocalCache.totalCpm.toString()
                )
            )
        })

    /**
     * Posts to reportLoadData rather than reportBehavior. The event kind comes from
     * eventType.eventType converted to text, and requestId and errorCode pass through unchanged.
     * No successCall is given, so nothing beyond the Result wrapping happens on success.
     */
    override suspend fun reportAdEvent(
        requestId: String,
        eventType: ReportHelper.AdEventType,
        platformId: String,
        adPosition: ReportHelper.AdPositionType,
        cpm: Int,
        errorCode: String
    ): Result<Any> = ResultTransformer.asResult(networkCall = {
        adService.reportLoadData(
            hashMapOf(
                "oaid" to AdLocalCache.oaid,
                "customerId" to "0",
                "cpm" to "$cpm",
                "adNetworkPlatformId" to platformId,
                "adPosition" to adPosition.posId,
                "eventType" to eventType.eventType.toString(),
                "requestId" to requestId,
                "errorCode" to errorCode
            )
        )
    })

    /**
     * Sends the current blacklist state from AdConfigCache along with the oaid. isBlack is encoded
     * by hand, so true becomes "1" and false becomes "0".
     */
    override suspend fun updateBlackId(): Result<BlackBean> = ResultTransformer.asResult(
        successCall = AdRepositoryImplUpdateBlackIdSuccessClosure(),
        networkCall = {
            adService.getBlackId(
                hashMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "businessId" to AdConfigCache.businessId,
                    "blackType" to AdConfigCache.blackType,
                    "isBlack" to if (AdConfigCache.isBlack) "1" else "0"
                )
            )
        }
    )

    /**
     * Requests the loop play config with an empty parameter map. Its successCall is the only extra
     * step applied to the response.
     */
    override suspend fun loadAdLoopConfig(): Result<AdLoopPlayBean> =
        ResultTransformer.asResult(successCall = AdRepositoryImplLoadAdLoopConfigSuccessClosure(),
            networkCall = {
                adService.getAdLoopPlayConfig(
                    hashMapOf(
                    )
                )
            })

}
