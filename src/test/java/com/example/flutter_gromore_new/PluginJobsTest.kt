/*
 * Drives the plugin's method channel end to end under Robolectric: each test opens an AppRun,
 * makes the calls the Dart side would make, and then checks two things: the events sent back on
 * the plugin's event channels and the report requests recorded by the ad server of AppRun. Class
 * setup edits the server's JSON once. Per-test setup resets the static AdSdk state, system
 * properties and caches, then records in mark how many requests the server already holds, so
 * sent() sees only this test's requests. call() and feedView() settle the run after each action,
 * so assertions read state after queued work has run.
 */
package com.example.flutter_gromore_new

import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.core.AdSdk
import com.selvebex.mirror.start.AppRun
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import io.flutter.embedding.engine.DartSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The ad plugin's jobs from the start: the Dart side calls the plugin's channels through AppRun, the GroMore SDK
 * and the ad backend are the stand-ins. The backend here runs non-compliant ("isCompliant" "0"): the SDK starts
 * before the privacy agreement, so the home flow still asks for it.
 */
@RunWith(RobolectricTestRunner::class)
class PluginJobsTest {

    companion object {
        /**
         * PLUGIN is the method channel that call() invokes, MESSAGE is the channel message() sends
         * plain text on, and FEED is the platform view type feedView() creates.
         */
        private const val PLUGIN = "flutter_gromore_new"
        private const val MESSAGE = "flutter_gromore_new_message"
        private const val FEED = "plugins.com.hncj.flutter/feed_view"

        @BeforeClass
        @JvmStatic
        fun nonCompliantBackend() {
            // A temp copy is deleted when the JVM exits, and the shared stubs file under
            // stubs/adserver is never written.
            val data = File.createTempFile("ad-server-data", ".json").apply { deleteOnExit() }
            val json = JsonParser.parseString(File("stubs/adserver/ad-server-data.json").readText()).asJsonObject
            // Only the switch answer's data changes, and the value is the string "0"; every other
            // answer keeps the stubs file's values.
            json.getAsJsonObject("/ad/getAdSwitchV6").getAsJsonObject("data").addProperty("isCompliant", "0")
            data.writeText(json.toString())
            // Runs once before any test, so every test in this class starts its AppRun against the
            // edited copy.
            System.setProperty("adserver.data", data.path)
        }
    }

    private lateinit var run: AppRun
    /**
     * Filled with the events received on the plugin's event channel; each is read as a map with
     * adUUID and action keys.
     */
    private lateinit var adEvents: List<Any?>
    /**
     * Step names the home work flow sends, such as "vipDialog" and "privacy", in the order they
     * arrive.
     */
    private lateinit var flow: List<Any?>
    /**
     * Server request count taken after the app opened, so requests made by opening are left out of
     * sent().
     */
    private var mark = 0

    @Before
    fun setUp() {
        // AdSdk, the caches and the stand-in settings outlive a test in this JVM
        AdSdk.adInitState.value = AdSdk.AdInitState.Idle
        AdSdk.isInitializing = false
        AdSdk.setVip(false)
        // With no fail code the loads succeed, and the eCPM of 1500 is the cpm that assertReported
        // expects in every report.
        System.clearProperty("gromore.fail.code")
        System.setProperty("gromore.ecpm", "1500")
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        CacheFactory.localCache.clear()
        CacheFactory.memoryCache.clear()
        // Opened only after the resets, so the app starts from idle SDK state and empty caches.
        run = AppRun().open()
        adEvents = run.dart.listen("flutter_gromore_new_event")
        flow = run.dart.listen("flutter_gromore_new_event/work_flow")
        mark = AppRun.server.requests.size
    }

    @After
    fun tearDown() = run.close()

    private fun call(method: String, args: Map<String, Any?>? = null) =
        run.dart.invokeMethod(PLUGIN, method, args).also { run.settle() }

    private fun message(text: String) = run.step("message $MESSAGE $text")

    private fun initAd() {
        // Replays the initAd line of examples/start.txt exactly as written; first() throws if the
        // file has no such line.
        val line = File("examples/start.txt").readLines().first { it.startsWith("call $PLUGIN initAd ") }
        assertEquals(true, run.step(line)!!.value)
        assertTrue(AdSdk.isSdkInit())
    }

    /**
     * Casts every received event to a map, so any non-map event fails the test. Events without an
     * adUUID key give null and are never matched.
     */
    private fun actions(adUUID: String) = adEvents.map { it as Map<*, *> }.filter { it["adUUID"] == adUUID }.map { it["action"] }

    private fun feedView(id: Int, adUUID: String) =
        run.dart.createView(FEED, id, mapOf("width" to 360, "height" to 240, "adUUID" to adUUID)).getView().also { run.settle() } as ViewGroup

    /**
     * Skips the first mark requests and returns the fields of each later request to the path, in
     * send order.
     */
    private fun sent(path: String) = AppRun.server.requests.drop(mark).filter { it.path == path }.map { it.fields }

    /** The ad at [position] was reported loaded and shown, and its CPM, at the stand-in's platform and eCPM. */
    private fun assertReported(position: String) {
        // Exactly two load reports are expected, with event types 1 and 2. Sorting makes their
        // order irrelevant, and a single distinct requestId ties both to one load.
        val events = sent("/v3/report/reportLoadData").filter { it["adPosition"] == position }
        assertEquals(listOf("1 1500 pangle", "2 1500 pangle"), events.map { "${it["eventType"]} ${it["cpm"]} ${it["adNetworkPlatformId"]}" }.sorted())
        assertEquals(1, events.map { it["requestId"] }.distinct().size)
        // Besides the two load reports there must be exactly one CPM report for the position.
        assertEquals(listOf("1500 pangle"), sent("/v3/report/reportCpm").filter { it["adPosition"] == position }.map { "${it["cpm"]} ${it["adNetworkPlatformId"]}" })
    }

    /**
     * Each CPM report at a position is counted as one ad shown there; the work-flow test counts
     * interstitials at "3" and rewards at "2" this way.
     */
    private fun shown(position: String) = sent("/v3/report/reportCpm").count { it["adPosition"] == position }

    /**
     * Reads the logs Robolectric captured for the tag, so the result depends on ShadowLog being
     * cleared between runs.
     */
    private fun flowExited() = ShadowLog.getLogsForTag("CJAdSdk.WorkFlow").any { "work flow exit" in it.msg }

    @Test
    fun initAdStartsTheSdkWithTheCallsArgumentsAndTheQueriesAnswer() {
        initAd()
        // The reward ad id comes from the initAd arguments in examples/start.txt.
        assertEquals("890000005", AdSdk.adConfig.adParamsProvider.rewardAdId)
        assertEquals(true, call("isShowAd").value)
        assertEquals("5f3c9a1e7b20d4c8", call("getOAID").value) // the start's device id, without the privacy gate
        assertEquals("V6", call("getApiVersion").value)
    }

    @Test
    fun showRewardVideoAdSendsShowThenRewardAndReportsTheAd() {
        initAd()
        // SUCCESS means the method returned without an error result; what it did is read from the
        // events and reports below.
        assertEquals(DartSide.MethodResult.State.SUCCESS, call("showRewardVideoAd", mapOf("adUUID" to "r1")).state)
        assertEquals(listOf("onShow", "onReward"), actions("r1"))
        // Rewards report at position "2", interstitials at "3" and feeds at "4", as the other
        // tests assert.
        assertReported("2")
    }

    @Test
    fun showInterstitialAdSendsLoadedShowCloseAndReportsTheAd() {
        initAd()
        assertEquals(DartSide.MethodResult.State.SUCCESS, call("showInterstitialAd", mapOf("adUUID" to "i1")).state)
        assertEquals(listOf("onLoaded", "onShow", "onClose"), actions("i1"))
        assertReported("3")
    }

    @Test
    fun feedViewShowsTheAdUntilClosedOrDisposed() {
        initAd()
        val closed = feedView(1, "f1")
        assertEquals(360, closed.layoutParams.width)
        assertEquals(240, closed.layoutParams.height)
        // The feed view holds one child, the ad, until the ad is closed or the view is disposed.
        assertEquals(1, closed.childCount)
        assertEquals(listOf("onLoaded"), actions("f1"))
        assertReported("4")
        // the ad's close mark
        (closed.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        run.settle()
        // Closing removes the ad and sends onFinished, not onClose.
        assertEquals(0, closed.childCount)
        assertEquals(listOf("onLoaded", "onFinished"), actions("f1"))

        val disposed = feedView(2, "f2")
        assertEquals(1, disposed.childCount)
        // Disposing platform view 2 empties it with no close click.
        run.step("dispose 2")
        assertEquals(0, disposed.childCount)

        // a view created without creation params shows the ad too
        val plain = run.dart.createView(FEED, 3, null).getView().also { run.settle() } as ViewGroup
        assertEquals(1, plain.childCount)
        // Without creation params the events carry an empty adUUID, so the lookup uses "".
        assertEquals(listOf("onLoaded"), actions(""))
    }

    @Test
    fun homeWorkFlowRunsInterstitialVipDialogAndPrivacyThenSkipsWhatIsDone() {
        initAd()
        assertEquals(DartSide.MethodResult.State.SUCCESS, call("startHomeWorkFlow").state)
        // The first run shows one interstitial, sends "vipDialog" and then waits for a message
        // before going on.
        assertEquals(1, shown("3"))
        assertEquals(listOf("vipDialog"), flow)
        // accepting the VIP dialog plays a reward ad, then the next interstitial
        message("receive-vip")
        assertEquals(1, shown("2"))
        assertEquals(2, shown("3"))
        assertEquals(listOf("vipDialog", "privacy"), flow)
        // The flow is still waiting for the privacy answer, so it has not exited yet.
        assertFalse(flowExited())
        message("receive-privacy")
        assertTrue(flowExited())

        // Cleared so flowExited() sees only the second run's log.
        ShadowLog.clear()
        call("startHomeWorkFlow")
        // The second run shows a third interstitial but sends no new steps, so the VIP dialog and
        // privacy steps count as done and the flow exits.
        assertEquals(3, shown("3"))
        assertEquals(listOf("vipDialog", "privacy"), flow)
        assertTrue(flowExited())
    }

    @Test
    fun nothingIsShownBeforeTheSdkIsInitialised() {
        // No initAd here: both calls end with no events at all, and the feed ends with onFinished
        // and no child.
        call("showRewardVideoAd", mapOf("adUUID" to "r0"))
        call("showInterstitialAd", mapOf("adUUID" to "i0"))
        val feed = feedView(1, "f0")
        assertEquals(listOf<Any?>(), actions("r0") + actions("i0"))
        assertEquals(listOf("onFinished"), actions("f0"))
        assertEquals(0, feed.childCount)
        assertEquals(listOf<Any>(), sent("/v3/report/reportLoadData"))
    }

    @Test
    fun aMemberGetsNoAdsAndTheShownFeedGoesWhenThePageComesBack() {
        initAd()
        val feed = feedView(1, "f1")
        assertEquals(1, feed.childCount)
        // The flag is passed as the string "1"; the call answers true.
        assertEquals(true, call("setIsMember", mapOf("isMember" to "1")).value)
        assertEquals(false, call("isShowAd").value)
        // Baseline count, so the next three calls are shown to send no load reports at all.
        val loadsBefore = sent("/v3/report/reportLoadData").size
        call("showRewardVideoAd", mapOf("adUUID" to "m1"))
        call("showInterstitialAd", mapOf("adUUID" to "m2"))
        feedView(2, "m3")
        // For a member each call ends at once: the reward counts as rewarded, the interstitial
        // closes and the feed finishes empty.
        assertEquals(listOf("onReward"), actions("m1"))
        assertEquals(listOf("onClose"), actions("m2"))
        assertEquals(listOf("onFinished"), actions("m3"))
        assertEquals(loadsBefore, sent("/v3/report/reportLoadData").size)
        // Coming back to the foreground removes the feed that was already shown before membership
        // was set.
        run.step("background")
        run.step("foreground")
        assertEquals(0, feed.childCount)
        call("setIsMember", mapOf("isMember" to "0"))
        assertEquals(true, call("isShowAd").value)
    }

    @Test
    fun failedLoadsEndEachCallAndTheWorkFlowGoesOnWithoutMarkingTheVipDialog() {
        initAd()
        // Set after initAd, so init succeeds and every load after this fails with that code.
        System.setProperty("gromore.fail.code", "40001")
        call("showRewardVideoAd", mapOf("adUUID" to "x1"))
        call("showInterstitialAd", mapOf("adUUID" to "x2"))
        val feed = feedView(1, "x3")
        assertEquals(listOf("onInValid"), actions("x1"))
        assertEquals(listOf("onClose"), actions("x2"))
        assertEquals(listOf("onFinished"), actions("x3"))
        assertEquals(0, feed.childCount)
        // Each of the three positions reports one event of type -1 with the code; a set ignores
        // order.
        assertEquals(setOf("2 -1 40001", "3 -1 40001", "4 -1 40001"),
            sent("/v3/report/reportLoadData").map { "${it["adPosition"]} ${it["eventType"]} ${it["errorCode"]}" }.toSet())

        call("startHomeWorkFlow")
        message("receive-vip")
        message("receive-privacy")
        call("startHomeWorkFlow")
        // After the failed loads the second run sends "vipDialog" again, so the VIP step was not
        // marked done, while privacy was.
        assertEquals(listOf("vipDialog", "privacy", "vipDialog"), flow)
    }
}
