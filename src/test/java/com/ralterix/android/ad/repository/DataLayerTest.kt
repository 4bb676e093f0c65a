package com.ralterix.android.ad.repository

import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.impl.AdRepositoryImpl
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.sysinfo.CpuDataNativeProvider
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.adserver.AdServer
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Collections

/**
 * The ad library's data layer against the ad-server stand-in: responses become Result values, successful
 * answers are saved into the caches, and the caches apply their rules.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private var server: AdServer? = null
    private val serverUrl: String? = System.getProperty("ad.server.url")

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AdSdk.appContext = app
        MMKV.initialize(app, MMKVLogLevel.LevelError)
        CacheFactory.localCache.clear()
        CacheFactory.memoryCache.clear()
        AdLocalCache.init()
    }

    @After
    fun tearDown() {
        server?.stop()
        if (serverUrl == null) System.clearProperty("ad.server.url") else System.setProperty("ad.server.url", serverUrl)
    }

    /** Starts a stand-in server answering from [json] and returns a repository pointed at it. */
    private fun repositoryFor(json: String): AdRepositoryImpl {
        val file = File.createTempFile("ad-server-data", ".json").apply {
            deleteOnExit()
            writeText(json)
        }
        val started = AdServer(file).start()
        server = started
        System.setProperty("ad.server.url", started.url)
        return AdRepositoryImpl()
    }

    private fun ok(data: String) = """{"code":200,"msg":"ok","data":$data}"""

    @Test
    fun adSwitchIsSavedAndSentWithDeviceValues() = runBlocking<Unit> {
        val repository = repositoryFor(
            """{"/ad/getAdSwitchV6": ${ok("""{"businessId":"20001","blackType":"2","isBlack":"1","isCompliant":"1"}""")}}"""
        )
        AdLocalCache.oaid = "oaid-1"

        val results = repository.loadAdSwitchV4().take(2).toList()

        assertTrue(results[0] is Result.Loading)
        val success = results[1] as Result.Success
        assertEquals("20001", success.data.businessId)
        assertEquals("20001", AdConfigCache.businessId)
        assertEquals("2", AdConfigCache.blackType)
        assertTrue(AdConfigCache.isBlack)
        assertTrue(AdConfigCache.isCompliant())

        val request = server!!.requests.single { it.path == "/ad/getAdSwitchV6" }
        assertEquals("oaid-1", request.fields["oaid"])
        assertEquals(CpuDataNativeProvider.getCpuName(), request.fields["cpuName"])
        for (key in listOf("isRooted", "isCharging", "adbEnabled", "hasSimCard", "hasVpn", "hasProxy")) {
            assertTrue("$key is 0 or 1", request.fields[key] in setOf("0", "1"))
        }
    }

    @Test
    fun blackListAnswerUpdatesTheBlackFlag() = runBlocking<Unit> {
        val repository = repositoryFor("""{"/ad/oaidOrSerialIdBlackV6": ${ok("""{"isBlack":"1"}""")}}""")
        AdConfigCache.black = false
        AdConfigCache.businessId = "20001"

        val result = repository.updateBlackId()

        assertTrue(result is Result.Success)
        assertTrue(AdConfigCache.isBlack)
        val request = server!!.requests.single()
        assertEquals("20001", request.fields["businessId"])
        assertEquals("0", request.fields["isBlack"])
    }

    @Test
    fun serverErrorCodeBecomesResultError() = runBlocking<Unit> {
        val repository = repositoryFor("""{"/app/ad/randomAdFeed": {"code":500,"msg":"no ad","data":null}}""")

        val result = repository.loadRandomFeed() as Result.Error

        assertEquals(500, result.error.errorCode)
        assertEquals("no ad", result.error.errorMessage)
    }

    @Test
    fun http403BecomesMinus100() = runBlocking<Unit> {
        val repository = repositoryFor(
            """{"/app/ad/randomAdFeed": {"httpStatus":403,"code":403,"msg":"forbidden","data":null}}"""
        )

        val result = repository.loadRandomFeed() as Result.Error

        assertEquals(-100, result.error.errorCode)
    }

    @Test
    fun httpErrorBodyGivesTheServersCode() = runBlocking<Unit> {
        val repository = repositoryFor(
            """{"/app/ad/randomAdFeed": {"httpStatus":500,"code":501,"msg":"broken","data":null}}"""
        )

        val result = repository.loadRandomFeed() as Result.Error

        assertEquals(501, result.error.errorCode)
        assertEquals("broken", result.error.errorMessage)
    }

    @Test
    fun unreachableServerBecomesMinus100() = runBlocking<Unit> {
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("ad.server.url", "http://127.0.0.1:$port/")

        val result = AdRepositoryImpl().loadRandomFeed() as Result.Error

        assertEquals(-100, result.error.errorCode)
    }

    @Test
    fun localAdBeansCarryTheirTemplateLayout() = runBlocking<Unit> {
        val repository = repositoryFor(
            """{"/app/ad/randomAdFeed": ${ok("""{"title":"Shop","buttonText":"Open","jumpUrl":"x","template":3}""")},
               "/app/ad/randomAdInsert": ${ok("""{"title":"Cafe","logoUrl":"l","template":9}""")}}"""
        )

        val feed = (repository.loadRandomFeed() as Result.Success<FeedBean>).data
        val insert = (repository.loadRandomInsert() as Result.Success<InsertBean>).data

        assertEquals("Shop", feed.title)
        assertEquals(R.layout.layout_template_feed_3, feed.layoutRes)
        assertEquals("l", insert.logoUrl)
        assertEquals(R.layout.layout_template_insert_1, insert.layoutRes)
    }

    @Test
    fun loopPlayConfigSetsThePlayRate() = runBlocking<Unit> {
        val repository = repositoryFor(
            """{"/app/ad/getShuquAdPlayConfig": ${ok("""{"splashLoop":3,"feedLoop":1,"insertLoop":2,"videoLoop":0}""")}}"""
        )

        assertTrue(repository.loadAdLoopConfig() is Result.Success)

        assertEquals(listOf(true, false, false, true, false), List(5) { AdLoopPlayCache.canLoadLocalSplash() })
        assertEquals(listOf(true, true, true), List(3) { AdLoopPlayCache.canLoadLocalFeed() })
        assertEquals(listOf(true, false, true), List(3) { AdLoopPlayCache.canLoadLocalInsert() })
        assertEquals(listOf(true, true), List(2) { AdLoopPlayCache.canLoadLocalReward() })
    }

    @Test
    fun launchSavesReportThresholdsAndActivationRule() = runBlocking<Unit> {
        val repository = repositoryFor(
            """{"/v3/report/launch": ${ok("""{"lowSplashCpmFilter":1,"splashCpmValue":500,"videoCpmValue":600,
                "insertCpmValue":700,"feedCpmValue":800,"activatePlan":2,"cpmComplete":3000}""")}}"""
        )
        AdLocalCache.totalCpm = 120

        assertTrue(repository.launchApp("oaid-2") is Result.Success)

        assertEquals(1, ReportBehaviorCache.lowSplashCpmFilter)
        assertEquals(600, ReportBehaviorCache.videoCpmValue)
        assertEquals(2, ReportBehaviorCache.activatePlan)
        assertEquals(3000, ReportBehaviorCache.cpmComplete)
        assertTrue(ReportBehaviorCache.dump().contains("feedCpmValue: 800"))
        assertEquals("120", server!!.requests.single().fields["totalCpm"])

        // lowSplashCpmFilter 1: activation waits for an ad that reached its kind's CPM value
        assertFalse(ReportBehaviorCache.canReportActive())
        AdLocalCache.currentAdValueCount = 1
        assertTrue(ReportBehaviorCache.canReportActive())
        AdLocalCache.activeReported = true
        assertFalse(ReportBehaviorCache.canReportActive())

        ReportBehaviorCache.lowSplashCpmFilter = 0
        AdLocalCache.activeReported = false
        AdLocalCache.currentAdValueCount = 0
        assertTrue(ReportBehaviorCache.canReportActive())
    }

    @Test
    fun reportActiveMarksActivationAndNextDay() = runBlocking<Unit> {
        val repository = repositoryFor("{}")
        AdLocalCache.oaid = "oaid-3"

        assertTrue(repository.reportActive() is Result.Success)

        assertTrue(AdLocalCache.activeReported)
        assertTrue(AdLocalCache.reActiveReportTime > System.currentTimeMillis())
        val request = server!!.requests.single()
        assertEquals("/v3/report/behavior", request.path)
        assertEquals("2", request.fields["eventType"])
        assertEquals("oaid-3", request.fields["oaid"])
    }

    @Test
    fun privacyAgreeFlowEmitsEachChange() = runBlocking<Unit> {
        AdLocalCache.isPrivacyAgree = false
        val seen = Collections.synchronizedList(mutableListOf<Boolean>())
        val collector = launch(Dispatchers.IO) {
            AdLocalCache.privacyAgreeFlow.collect { seen.add(it) }
        }
        withTimeout(2000) { while (seen.isEmpty()) delay(10) }
        AdLocalCache.isPrivacyAgree = true
        withTimeout(2000) { while (seen.size < 2) delay(10) }
        collector.cancel()

        assertEquals(listOf(false, true), seen.toList())
        assertTrue(AdLocalCache.isPrivacyAgree)
        // init() starts the flow from the saved state
        AdLocalCache.init()
        assertTrue(AdLocalCache.privacyAgreeFlow.value)
    }

    @Test
    fun stringPropertiesPersistUnderTheirName() {
        AdLocalCache.oaid = "oaid-4"
        assertEquals("oaid-4", CacheFactory.localCache.getStringOrNull("oaid"))
        assertEquals("oaid-4", AdLocalCache.oaid)
    }

    @Test
    fun cpuNameComesFromProcCpuinfo() {
        CpuDataNativeProvider.initLibrary()
        val info = File("/proc/cpuinfo").takeIf { it.canRead() }?.readText().orEmpty()
        val name = CpuDataNativeProvider.getCpuName()
        if (info.contains("model name") || info.contains("Hardware")) {
            assertTrue("cpu name '$name' is in /proc/cpuinfo", name.isNotEmpty() && info.contains(name))
        }
    }
}
