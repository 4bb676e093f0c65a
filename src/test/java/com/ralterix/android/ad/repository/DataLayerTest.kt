/*
 * Tests ReportHelper's report rules and the repository's error mapping against a local HTTP
 * server, whose per-path answers are written to a temp JSON file before the class runs. setUp
 * points AdSdk at the test application, clears the local cache, sets an oaid and records how many
 * requests the server has seen. sent() then settles pending work through AppRun and returns only
 * the requests made since that mark. The report tests set ReportBehaviorCache thresholds and check
 * which /v3/report calls follow and which AdLocalCache flags end up set.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.ReportHelper.AdEventType
import com.ralterix.android.ad.repository.ReportHelper.AdPositionType
import com.ralterix.android.ad.repository.impl.AdRepositoryImpl
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache
import com.ralterix.android.ad.utils.NetworkUtils
import com.selvebex.mirror.start.AppRun
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetwork
import standin.adserver.AdServer
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket

/**
 * ReportHelper's report rules and the repository's error paths, against an ad server answering from the file below.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    companion object {
        private lateinit var server: AdServer

        // one server for the class: Repositories.adRepository keeps the url of its first use
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val data = File.createTempFile("ad-server-data", ".json").apply { deleteOnExit() }
            // The server sends "httpStatus" as the HTTP status and drops it from the body. A path
            // not listed here answers code 200 with null data.
            data.writeText(
                """{"/v3/report/launch": {"code":200,"msg":"ok","data":{"lowSplashCpmFilter":1,"activatePlan":1}},
                "/app/ad/randomAdFeed": {"code":500,"msg":"no ad","data":null},
                "/app/ad/randomAdInsert": {"httpStatus":403,"code":403,"msg":"forbidden","data":null},
                "/app/ad/randomAdVideo": {"httpStatus":500,"code":501,"msg":"broken","data":null}}"""
            )
            server = AdServer(data).start()
            System.setProperty("ad.server.url", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    // the app's main looper and background work, without opening the app
    private val run = AppRun()
    /**
     * server.requests spans the whole class, so each test counts only from the size it had at
     * setUp.
     */
    private var mark = 0

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // No activity is opened, so the SDK's context is set directly to the test application.
        AdSdk.appContext = app
        MMKV.initialize(app, MMKVLogLevel.LevelError)
        CacheFactory.localCache.clear()
        // Each report carries this value as its oaid field, as the expected field maps show.
        AdLocalCache.oaid = "oaid-7"
        mark = server.requests.size
    }

    /** What reached the server since the test began (and settled), as path to fields. */
    private fun sent(): List<Pair<String, Map<String, String>>> {
        // Settling first lets background report calls reach the server before the request list is
        // read.
        run.settle()
        return server.requests.drop(mark).map { it.path to it.fields }
    }

    /**
     * Gives the eventType of each behavior report, in the order the server received them.
     */
    private fun behaviorEvents() = sent().filter { it.first == "/v3/report/behavior" }.map { it.second["eventType"] }

    @Test
    fun serverErrorCodeAndHttpErrorsBecomeResultErrors() = runBlocking<Unit> {
        // an error code in the answer: the server's code and message
        val noAd = (Repositories.adRepository.loadRandomFeed() as Result.Error).error
        // The HTTP status is 200 here, so the body's own code and message become the error.
        assertEquals(500 to "no ad", noAd.errorCode to noAd.errorMessage)
        // HTTP 403: -100
        assertEquals(-100, (Repositories.adRepository.loadRandomInsert() as Result.Error).error.errorCode)
        // another HTTP error: the code and message of its body
        val broken = (Repositories.adRepository.loadRandomVideo() as Result.Error).error
        // The HTTP status is 500 but the error keeps the body's 501. Only the 403 above maps to
        // -100.
        assertEquals(501 to "broken", broken.errorCode to broken.errorMessage)
    }

    @Test
    fun unreachableServerBecomesMinus100() = runBlocking<Unit> {
        // Binding port 0 and closing the socket right away leaves a free port with nothing
        // listening on it, so the connection fails.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("ad.server.url", "http://127.0.0.1:$port/")
        val result = try {
            // A new AdRepositoryImpl is used because Repositories.adRepository keeps the url it
            // first used.
            AdRepositoryImpl().loadRandomFeed()
        } finally {
            // The url is restored in finally, so later tests reach the server even if the call
            // throws.
            System.setProperty("ad.server.url", server.url)
        }
        assertEquals(-100, (result as Result.Error).error.errorCode)
    }

    @Test
    fun aNetworkSwitchKeepsTheAppOnlineUntilTheLastNetworkIsLost() {
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        NetworkUtils.onAvailable(wifi)
        NetworkUtils.onAvailable(cellular)
        // Cellular is still available, so losing wifi alone keeps the app online.
        NetworkUtils.onLost(wifi)
        assertTrue(NetworkUtils.isNetworkConnected())
        NetworkUtils.onLost(cellular)
        assertFalse(NetworkUtils.isNetworkConnected())
    }

    @Test
    fun launchWaitsForAValuedAdAndReportsTheNextDayOnceOnTheDayAfterActivation() {
        // lowSplashCpmFilter 1 in the launch answer: no activation at launch; never activated: no next-day report
        ReportHelper.reportAppLaunch("oaid-7")
        // totalCpm is "0" because the cache was cleared and no CPM has been added yet.
        assertEquals(listOf("/v3/report/launch" to mapOf("oaid" to "oaid-7", "totalCpm" to "0")), sent())
        assertFalse(AdLocalCache.activeReported)

        // activated yesterday: today's launch reports the next day, once
        AdLocalCache.activeReported = true
        // Setting the time to now makes the next-day report already due. Activation itself stores
        // a later time, as the CPM-value test checks.
        AdLocalCache.reActiveReportTime = System.currentTimeMillis()
        ReportHelper.reportAppLaunch("oaid-7")
        assertEquals(listOf("3"), behaviorEvents())
        assertTrue(AdLocalCache.reActiveReported)
        ReportHelper.reportAppLaunch("oaid-7")
        // reActiveReported is now set, so a second launch sends no second "3".
        assertEquals(listOf("3"), behaviorEvents())
    }

    @Test
    fun aLoadedAdReachingItsKindsCpmValueActivates() {
        ReportBehaviorCache.lowSplashCpmFilter = 1
        ReportBehaviorCache.videoCpmValue = 600
        // The threshold is 600. A loaded ad at 500 is below it, and a showed event at 900 is not a
        // loaded event, so neither one activates.
        ReportHelper.reportAdEvent("req-1", AdEventType.AdLoaded, "3", AdPositionType.RewardVideo, 500)
        ReportHelper.reportAdEvent("req-2", AdEventType.AdShowed, "3", AdPositionType.RewardVideo, 900)
        assertEquals(
            mapOf(
                "oaid" to "oaid-7", "customerId" to "0", "cpm" to "500", "adNetworkPlatformId" to "3",
                "adPosition" to "2", "eventType" to "1", "requestId" to "req-1", "errorCode" to "0"
            ),
            sent().first { it.second["requestId"] == "req-1" }.second
        )
        // Neither event above led to a behavior report.
        assertEquals(listOf<String?>(), behaviorEvents())

        // 600 reaches the 600 threshold, so this load sends activation event "2".
        ReportHelper.reportAdEvent("req-3", AdEventType.AdLoaded, "3", AdPositionType.RewardVideo, 600)

        assertEquals(listOf("2"), behaviorEvents())
        assertTrue(AdLocalCache.activeReported)
        // After activation, the next-day report time lies in the future.
        assertTrue(AdLocalCache.reActiveReportTime > System.currentTimeMillis())
    }

    @Test
    fun cpmReportsAddUpToOneAccessCpmReportAndActivateOnPlan2() {
        ReportBehaviorCache.cpmComplete = 2000
        // 1200 is below cpmComplete 2000, and the activation plan is not yet 2, so only the CPM
        // report goes out.
        ReportHelper.reportCpm("3", AdPositionType.Splash, 1200)
        assertEquals(
            listOf(
                "/v3/report/reportCpm" to mapOf(
                    "oaid" to "oaid-7", "customerId" to "0", "cpm" to "1200", "adNetworkPlatformId" to "3",
                    "adPosition" to "1"
                )
            ),
            sent()
        )

        // activation plan 2 activates on a reported CPM; the total reaches cpmComplete: accessCpm, once
        ReportBehaviorCache.activatePlan = 2
        ReportHelper.reportCpm("3", AdPositionType.Feed, 900)
        // 1200 + 900 = 2100 ≥ 2000, which sends access CPM "4"; plan 2 also sends activation "2".
        // The list is sorted because the two reports can arrive in either order.
        assertEquals(listOf("2", "4"), behaviorEvents().sortedBy { it })
        assertEquals("2100", sent().last { it.second["eventType"] == "4" }.second["totalCpm"])
        assertTrue(AdLocalCache.accessCpmReported)
        // The total grows to 2200, but accessCpmReported is already set, so no second "4" is sent.
        ReportHelper.reportCpm("3", AdPositionType.Feed, 100)
        assertEquals(listOf("2", "4"), behaviorEvents().sortedBy { it })
        assertEquals(2200, AdLocalCache.totalCpm)
    }
}
