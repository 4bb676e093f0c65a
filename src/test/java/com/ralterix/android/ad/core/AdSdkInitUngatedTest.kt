package com.ralterix.android.ad.core

import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.selvebex.mirror.start.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The init job where the ad switch does not gate the SDK on the privacy agreement. */
@RunWith(RobolectricTestRunner::class)
class AdSdkInitUngatedTest {

    private lateinit var run: AppRun

    @After
    fun tearDown() = run.close()

    @Test
    fun initGoesOnAtOnceWhenTheConfigIsNotCompliantGated() {
        val data = File.createTempFile("ad-server-ungated", ".json").apply { deleteOnExit() }
        data.writeText("""{"/ad/getAdSwitchV6": {"code":200,"msg":"ok","data":{"businessId":"30008","isCompliant":"0"}}}""")
        System.setProperty("adserver.data", data.path)
        run = AppRun().open()

        run.step(File("examples/start.txt").readLines().first { it.startsWith("call flutter_gromore_new initAd") })

        assertFalse(AdLocalCache.isPrivacyAgree)
        assertEquals(AdSdk.AdInitState.Success, AdSdk.adInitState.value)
    }
}
