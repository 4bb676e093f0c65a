/*
 * Runs the init sequence against an ad server that answers from an inline JSON file: initAd first,
 * then the privacy-agreement message. AdSdk's state, the local caches and the requests sent are
 * checked between and after the two steps. Before agreement, only the play config and the switch
 * are fetched, and the state is BlockedByPrivacyDialog. After agreement, the state is Success, the
 * oaid is cached, and the launch, device info, black-list and behavior reports go out.
 */
package com.ralterix.android.ad.core

import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.selvebex.mirror.start.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The init job from the start: the Dart side calls initAd, then agrees to the privacy dialog. */
@RunWith(RobolectricTestRunner::class)
class AdSdkInitTest {

    private lateinit var run: AppRun

    @After
    fun tearDown() = run.close()

    @Test
    fun initLoadsTheConfigWaitsForPrivacyThenCachesTheOaidAndReports() {
        // this JVM's ad server answers from this file: compliance-gated, activation at launch (lowSplashCpmFilter 0),
        // and the black list answers "black"
        val data = File.createTempFile("ad-server-init", ".json").apply { deleteOnExit() }
        // Only these three paths have answers in the file.
        data.writeText(
            """{"/ad/getAdSwitchV6": {"code":200,"msg":"ok","data":{"businessId":"30007","blackType":"2",
                "isBlack":"0","isCompliant":"1"}},
            "/ad/oaidOrSerialIdBlackV6": {"code":200,"msg":"ok","data":{"isBlack":"1"}},
            "/v3/report/launch": {"code":200,"msg":"ok","data":{"lowSplashCpmFilter":0,"activatePlan":1}}}"""
        )
        // Set before open, so this test's AppRun serves this file.
        System.setProperty("adserver.data", data.path)
        run = AppRun().open()
        val server = AppRun.server

        val init = run.step(File("examples/start.txt").readLines().first { it.startsWith("call flutter_gromore_new initAd") })

        assertEquals(true, init!!.value)
        // A set, so the order and any repeats of these two requests are ignored.
        assertEquals(setOf("/app/ad/getShuquAdPlayConfig", "/ad/getAdSwitchV6"), server.requests.map { it.path }.toSet())
        assertEquals(AdSdk.AdInitState.BlockedByPrivacyDialog, AdSdk.adInitState.value)
        // The business id from the switch answer is available before privacy is agreed.
        assertEquals("30007", run.step("call flutter_gromore_new getBusinessId")!!.value)

        run.step("message flutter_gromore_new_message receive-splash-privacy")

        assertTrue(AdLocalCache.isPrivacyAgree)
        assertEquals(AdSdk.AdInitState.Success, AdSdk.adInitState.value)
        assertTrue(AdSdk.isSdkInit())
        assertEquals("5f3c9a1e7b20d4c8", AdLocalCache.oaid) // the start's device id
        assertEquals("5f3c9a1e7b20d4c8", run.step("call flutter_gromore_new getOAID")!!.value)
        // One entry per path; if a path was sent twice, the last request's fields are kept.
        val sent = server.requests.associate { it.path to it.fields }
        assertEquals(mapOf("oaid" to "5f3c9a1e7b20d4c8", "totalCpm" to "0"), sent["/v3/report/launch"])
        val sysInfo = sent.getValue("/ad/saveDeviceInfo")
        assertEquals("30007", sysInfo["businessId"])
        assertEquals("5f3c9a1e7b20d4c8", sysInfo["oaid"])
        for (key in listOf("isRooted", "isCharging", "adbEnabled", "hasSimCard", "hasVpn", "hasProxy")) {
            // Each device flag is sent as the string "0" or "1".
            assertTrue("$key is 0 or 1", sysInfo[key] in setOf("0", "1"))
        }
        assertTrue(AdLocalCache.sysInfoReported)
        assertEquals(
            mapOf("oaid" to "5f3c9a1e7b20d4c8", "businessId" to "30007", "blackType" to "2", "isBlack" to "0"),
            sent["/ad/oaidOrSerialIdBlackV6"]
        )
        // The black-list answer of "1" sets isBlack, although the switch answered "0".
        assertTrue(AdConfigCache.isBlack)
        // lowSplashCpmFilter 0: the launch answer lets activation go at once
        assertEquals("2", sent.getValue("/v3/report/behavior")["eventType"])
        assertTrue(AdLocalCache.activeReported)
    }
}
