/*
 * Shows the local ads under Robolectric. Class setup marks the black-list answers black and sets
 * each loop to 2, so after initAd AdSdk.showAd() is false and plugin calls load ads from the
 * server's local-ad endpoints. Tests drive the plugin through AppRun steps, then inspect the
 * activity on top, the views the templates filled, the channel events and the requests recorded
 * since mark. The tests after the "rules" marker build beans by hand and call renderers, templates
 * and AdLoaders directly; several of them skip initAd. run.step("wait N") moves time forward for
 * countdowns, and settle() runs queued work.
 */
package com.ralterix.android.ad.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.example.flutter_gromore_new.page.splash.AdSplashActivity
import com.google.gson.JsonParser
import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.GlideImageLoader
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.feed.LocalFeedAd
import com.ralterix.android.ad.core.feed.LocalFeedAdRenderer
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAdRenderer
import com.ralterix.android.ad.core.splash.LocalSplashAd
import com.ralterix.android.ad.core.splash.LocalSplashRender
import com.ralterix.android.ad.core.template.AdTemplateView
import com.ralterix.android.ad.core.template.LocalFeedAdTemplate
import com.ralterix.android.ad.core.template.LocalInsertAdTemplate
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.repository.model.SplashBean
import com.selvebex.mirror.MainActivity
import com.selvebex.mirror.start.AppRun
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The local ads from the start: the ad-server stand-in answers black (AdSdk.showAd() false), so the plugin's calls
 * show the ads the server sends; its loop config plays each kind of local ad on every second request.
 */
@RunWith(RobolectricTestRunner::class)
class LocalAdsTest {

    companion object {
        private const val PLUGIN = "flutter_gromore_new"

        @BeforeClass
        @JvmStatic
        fun blackBackend() {
            val json = JsonParser.parseString(File("stubs/adserver/ad-server-data.json").readText()).asJsonObject
            // Both the switch answer and the device black-list answer get isBlack "1".
            for (path in listOf("/ad/getAdSwitchV6", "/ad/oaidOrSerialIdBlackV6")) {
                json.getAsJsonObject(path).getAsJsonObject("data").addProperty("isBlack", "1")
            }
            val loops = json.getAsJsonObject("/app/ad/getShuquAdPlayConfig").getAsJsonObject("data")
            // With every loop at 2, the loop-gate test expects three interstitial calls to make
            // only two randomAdInsert requests, and two reward calls to make only one
            // randomAdVideo request.
            for (kind in listOf("splashLoop", "feedLoop", "insertLoop", "videoLoop")) loops.addProperty(kind, 2)
            val data = File.createTempFile("ad-server-data", ".json").apply { deleteOnExit() }
            data.writeText(json.toString())
            System.setProperty("adserver.data", data.path)
        }
    }

    private lateinit var run: AppRun
    private lateinit var adEvents: List<Any?>
    private lateinit var flow: List<Any?>
    /**
     * The trailing slash is dropped so "$base/page" and "$base/video/reward.mp4" match the URLs
     * the server sends.
     */
    private val base get() = AppRun.server.url.removeSuffix("/")
    private var mark = 0

    @Before
    fun setUp() {
        // AdSdk and the caches outlive a test in this JVM
        AdSdk.adInitState.value = AdSdk.AdInitState.Idle
        // The static init state and flag are reset so initAd runs the full init again in every
        // test.
        AdSdk.isInitializing = false
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        CacheFactory.localCache.clear()
        CacheFactory.memoryCache.clear()
        run = AppRun().open()
        adEvents = run.dart.listen("flutter_gromore_new_event")
        flow = run.dart.listen("flutter_gromore_new_event/work_flow")
        // Taken after open, so requested() ignores the requests made while opening.
        mark = AppRun.server.requests.size
    }

    @After
    fun tearDown() = run.close()

    private fun initAd() {
        run.step(File("examples/start.txt").readLines().first { it.startsWith("call $PLUGIN initAd ") })
        // Agreeing to the privacy dialog lets init finish; the SDK must then be started, with
        // showAd() false from the black answers.
        run.step("message flutter_gromore_new_message receive-splash-privacy")
        assertTrue(AdSdk.isSdkInit())
        assertFalse(AdSdk.showAd())
    }

    /**
     * The adUUID is pasted into the JSON text as is, so it must not contain quotes or backslashes.
     */
    private fun call(method: String, adUUID: String) = run.step("call $PLUGIN $method {\"adUUID\":\"$adUUID\"}")

    private fun actions(adUUID: String) =
        adEvents.map { it as Map<*, *> }.filter { it["adUUID"] == adUUID }.map { it["action"] }

    private fun requested(path: String) = AppRun.server.requests.drop(mark).filter { it.path == path }

    /**
     * Throws if the view has no TextView with that id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.text(id: Int) = window.decorView.text(id)

    /**
     * Settles after the click so any finish, dialog or event the click caused is visible to the
     * next line.
     */
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        run.settle()
    }

    /**
     * Only adUUID is passed, with no width or height, unlike the plugin test's feed views.
     */
    private fun feedView(id: Int, adUUID: String) =
        run.dart.createView("plugins.com.hncj.flutter/feed_view", id, mapOf("adUUID" to adUUID)).getView()
            .also { run.settle() } as ViewGroup

    /**
     * Records only clicks and closes; the other AdRenderCallback methods keep their interface
     * defaults.
     */
    private fun recorder(events: MutableList<String>) = object : AdRenderCallback {
        override fun onAdClicked(ad: Ad) { events += "clicked" }
        override fun onAdClosed(ad: Ad) { events += "closed" }
    }

    @Test
    fun splashShowsTheServersImagesUntilItsSkipButtonEndsIt() {
        initAd()
        run.step("call $PLUGIN showSplashAd")
        // The cast fails the test if the splash activity is not on top.
        val splash = run.top as AdSplashActivity
        for (id in listOf(R.id.iv1, R.id.iv2, R.id.iv3)) assertNotNull(splash.findViewById<ImageView>(id).drawable)
        for (image in listOf("splash_background", "splash_picture", "splash_button")) {
            // Each of the three images is fetched exactly once.
            assertEquals(1, requested("/img/$image.png").size)
        }
        // (its 5-second countdown: SplashJobsTest)
        run.step("wait 4800")
        // At 4800 ms, still inside the countdown, the splash is still open.
        assertFalse(splash.isFinishing)
        splash.click(R.id.tv_skip)
        assertTrue(splash.isFinishing)
        // Skipping sends "startHome" on the work-flow channel, and the main activity comes to the
        // top.
        assertEquals(listOf("startHome"), flow)
        assertTrue(run.top is MainActivity)
    }

    @Test
    fun feedShowsTheBeanInItsTemplateAndClosesThroughTheFeedbackDialog() {
        initAd()
        val feed = feedView(1, "f1")
        assertEquals(listOf("onLoaded"), actions("f1"))
        // Both image views got a drawable from the server's feed bean.
        assertNotNull(feed.findViewById<ImageView>(R.id.iv_1).drawable)
        assertNotNull(feed.findViewById<ImageView>(R.id.iv_2).drawable)
        assertEquals("Sunny Garden Shop", feed.text(R.id.text_ad_owner))
        assertEquals("Fresh flowers delivered to your door every week.", feed.text(R.id.text_ad_content))
        val button = feed.findViewById<TextView>(R.id.button_link)
        assertEquals("Open", button.text.toString())
        assertEquals(Color.WHITE, button.currentTextColor)
        // The button's background is a GradientDrawable filled with the bean's color.
        assertEquals(Color.parseColor("#2E7D32"), (button.background as GradientDrawable).color!!.defaultColor)
        assertEquals(View.VISIBLE, feed.findViewById<View>(R.id.adn_logo).visibility)

        // cancelling the feedback keeps the ad, picking a reason closes it
        feed.findViewById<View>(R.id.iv_close).performClick()
        // Cancelling the feedback dialog leaves the ad in place with its one child.
        ShadowDialog.getLatestDialog().cancel()
        run.settle()
        assertEquals(1, feed.childCount)
        feed.findViewById<View>(R.id.iv_close).performClick()
        // Picking a reason in the dialog removes the ad and sends onFinished.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv3).performClick()
        run.settle()
        assertEquals(0, feed.childCount)
        assertEquals(listOf("onLoaded", "onFinished"), actions("f1"))
    }

    @Test
    fun interstitialShowsTheLocalInsertPageUntilItsCloseButton() {
        initAd()
        call("showInterstitialAd", "i1")
        val page = run.top as LocalInsertAdActivity
        // Title and button text are read inside the content layout the template filled.
        val content = page.findViewById<View>(R.id.content_layout)
        assertEquals("City Bike Rental", content.text(R.id.ad_title))
        assertEquals("Try it", content.text(R.id.button_link))
        assertNotNull(page.findViewById<ImageView>(R.id.image_ad_logo).drawable)
        // onLoaded and onShow are sent while the page opens; onClose is sent only after the close
        // click.
        assertEquals(listOf("onLoaded", "onShow"), actions("i1"))
        page.click(R.id.iv_close)
        assertTrue(page.isFinishing)
        assertEquals(listOf("onLoaded", "onShow", "onClose"), actions("i1"))
    }

    @Test
    fun rewardVideoRewardsWhenTheCountdownEnds() {
        initAd()
        call("showRewardVideoAd", "r1")
        val page = run.top as LocalRewardActivity
        // The video view plays the reward video URL from the server.
        assertEquals("$base/video/reward.mp4", shadowOf(page.findViewById<VideoView>(R.id.video_view)).videoURIString)
        // each second ends a frame or so late, as on the phone
        assertEquals("5s", page.text(R.id.tv_reward_time))
        // 4.5 s in, the label reads "1s" and no reward has been sent yet; 600 ms more (5.1 s in
        // all) sends onReward.
        run.step("wait 4500")
        assertEquals("1s", page.text(R.id.tv_reward_time))
        assertEquals(listOf<Any?>(), actions("r1"))
        run.step("wait 600")
        assertEquals(listOf("onReward"), actions("r1"))
        // The tip appears once the reward is earned.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_tip).visibility)
        page.click(R.id.iv_close)
        assertTrue(page.isFinishing)
    }

    @Test
    fun testTemplateCallsShowTheFeedAndTheInsertOfTheGivenId() {
        initAd()
        val host = run.top
        // The container is added to the activity's content so the feed's views are attached to a
        // window.
        val container = FrameLayout(host).also { host.findViewById<ViewGroup>(android.R.id.content).addView(it) }
        val feedEvents = mutableListOf<String>()
        // The given id "12" goes out as the id field of the feed request.
        AdLoaders.startTestLocalFeedId(host, "12", container, onAdShown = { _, _, _ -> feedEvents += "shown" })
        run.settle()
        // Lets the feed finish rendering before its text and shown callback are checked.
        run.step("wait 400")
        assertEquals(listOf("12"), requested("/app/ad/getAdFeed").map { it.fields["id"] })
        assertEquals("Blue Lake Bakery", container.text(R.id.text_ad_owner))
        assertEquals(listOf("shown"), feedEvents)

        val insertEvents = mutableListOf<String>()
        // Same for an insert: id "7" is requested, the insert page opens, and closing it calls
        // onAdFinished once.
        AdLoaders.startTestLocalInterstitialAd(host, "7", onAdFinished = { insertEvents += "finished" })
        run.settle()
        assertEquals(listOf("7"), requested("/app/ad/getAdInsert").map { it.fields["id"] })
        val page = run.top as LocalInsertAdActivity
        assertEquals("Green Tea House", page.text(R.id.ad_title))
        page.click(R.id.iv_close)
        assertEquals(listOf("finished"), insertEvents)
    }

    @Test
    fun aLocalAdsButtonJumpsByItsJumpType() {
        initAd()
        // 1: the server's insert opens its page in the ad web page
        call("showInterstitialAd", "j1")
        // Jump type 1 opens the ad web page with the server's page URL.
        run.top.click(R.id.button_link)
        val web = run.top as AdWebViewActivity
        assertEquals("$base/page", shadowOf(web.findViewById<WebView>(R.id.fixedWebView)).lastLoadedUrl)
        // 2: the phone's app market shows the app, 3: the quick app opens
        ShadowBuild.setBrand("Xiaomi")
        // Builds a fresh insert template, binds a bean with the jump type and URL, clicks its
        // button and returns the next activity started from the web page, or null.
        fun jump(type: String, url: String): Intent? {
            val template = LocalInsertAdTemplate()
            val view = template.createView(web.layoutInflater, R.layout.layout_template_insert_1)
            template.bindTemplate(web, InsertBean(jumpType = type, jumpUrl = url))
            view.findViewById<View>(R.id.button_link).performClick()
            return shadowOf(web).nextStartedActivity
        }
        val market = jump("2", "com.example.shop")!!
        assertEquals("market://details?id=com.example.shop", market.dataString)
        assertEquals("com.xiaomi.market", market.`package`)
        assertEquals("hap://app/com.example.quick", jump("3", "com.example.quick")!!.dataString)
        // an unknown brand with neither fallback store: any app market may show the app
        ShadowBuild.setBrand("Acme")
        val anyMarket = jump("2", "com.example.shop")!!
        assertEquals("market://details?id=com.example.shop", anyMarket.dataString)
        // For an unknown brand the intent names no package, so any market may answer.
        assertEquals(null, anyMarket.`package`)
        // no app for quick apps: the page stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        jump("3", "com.example.quick")
        assertTrue(run.top is AdWebViewActivity)
    }

    // ---- the rules these rest on

    @Test
    fun aFeedWhoseImagesFailStillShowsAndAGifShowsItsFirstFrame() {
        // No initAd here; the renderer is called directly with a hand-built bean.
        val host = run.top
        val container = FrameLayout(host).also { host.findViewById<ViewGroup>(android.R.id.content).addView(it) }
        val events = mutableListOf<String>()
        // Both image URLs point at files the test expects to fail.
        val bean = FeedBean(topUrl = "$base/img/gone.gif", url = "$base/img/gone.jpg")
        LocalFeedAdRenderer(host, container).render(LocalFeedAd(bean), object : AdRenderCallback {
            override fun onAdClosed(ad: Ad) { events += "closed" }
            override fun onAdShow(ad: Ad, w: Int, h: Int) { events += "shown" }
        })
        run.settle()
        run.step("wait 400")
        // Even with failed images, the feed calls onAdShow once and stays in the container.
        assertEquals(listOf("shown"), events)
        assertEquals(1, container.childCount)

        val gif = ImageView(host).apply { layoutParams = ViewGroup.LayoutParams(8, 8) }
        // Loads an 8x8 bitmap into an 8x8 view with the flag set to true; after settle the view
        // has a drawable.
        GlideImageLoader().displayImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), gif, true)
        run.settle()
        assertNotNull(gif.drawable)
    }

    @Test
    fun theLoopPlayGateLetsEverySecondLocalRequestThroughAndAGatedRewardStillRewards() {
        initAd()
        for (n in 1..3) {
            call("showInterstitialAd", "i$n")
            // The second call is gated, so no page opens and there is nothing to close; it only
            // sends onClose.
            if (n != 2) run.top.click(R.id.iv_close)
        }
        assertEquals(listOf("onClose"), actions("i2"))
        assertEquals(2, requested("/app/ad/randomAdInsert").size)
        // With the feed loop the first view gets the ad and the second stays empty and sends
        // onFinished.
        assertEquals(1, feedView(1, "f1").childCount)
        assertEquals(0, feedView(2, "f2").childCount)
        assertEquals(listOf("onFinished"), actions("f2"))
        call("showRewardVideoAd", "r1")
        // The first reward plays its whole 5-second countdown before its page is closed.
        run.step("wait 5500")
        run.top.click(R.id.iv_close)
        call("showRewardVideoAd", "r2")
        // The gated second reward sends onReward at once, makes no request and opens no reward
        // page.
        assertEquals(listOf("onReward"), actions("r2"))
        assertEquals(1, requested("/app/ad/randomAdVideo").size)
        assertTrue(run.top !is LocalRewardActivity)
    }

    @Test
    fun givingUpTheRewardIsInvalidContinuingResumesTheCountdownAndNoNetworkIsMinus99() {
        initAd()
        call("showRewardVideoAd", "r1")
        val page = run.top as LocalRewardActivity
        run.step("wait 1500")
        // The close click at 1.5 s opens a dialog and pauses the countdown, so 3 s later the label
        // still reads "4s".
        page.click(R.id.iv_close)
        run.step("wait 3000")
        assertEquals("4s", page.text(R.id.tv_reward_time))
        // Continuing resumes the countdown: 1.5 s later the label reads "3s".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_continue).performClick()
        run.step("wait 1500")
        assertEquals("3s", page.text(R.id.tv_reward_time))
        page.onBackPressed()
        // Back opens the dialog again, and giving up finishes the page with onInValid and no
        // reward.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_give_up).performClick()
        run.settle()
        assertTrue(page.isFinishing)
        assertEquals(listOf("onInValid"), actions("r1"))

        val connectivity = page.getSystemService(ConnectivityManager::class.java)
        // Calls onLost on each registered network callback with the active network, so the app
        // sees no network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        val codes = mutableListOf<Int>()
        AdLoaders.startRewardAd(run.top, onInvalid = { codes += it })
        run.settle()
        // With no network, startRewardAd calls onInvalid with -99 and shows the toast checked
        // below.
        assertEquals(listOf(-99), codes)
        assertEquals("当前网络状态不佳", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aClickOnTheLocalSplashsPictureReportsItAndClosesTheAdOnceThenOpensItsPage() {
        val events = mutableListOf<String>()
        val container = FrameLayout(run.top)
        // A splash bean with one picture and jump type 1 to the page URL.
        val bean = SplashBean(img2_url = "$base/img/p.png", jump_type = "1", jump_url = "$base/page")
        LocalSplashRender(run.top, container).render(LocalSplashAd(bean), recorder(events))
        container.findViewById<View>(R.id.iv2).performClick()
        run.step("wait 5000")
        // The click reports once and closes once even after the 5-second wait, and the ad's page
        // opens in the web activity.
        assertEquals(listOf("clicked", "closed"), events)
        assertTrue(run.top is AdWebViewActivity)
    }

    @Test
    fun theInsertPageReportsClicksAndBackCloses() {
        val events = mutableListOf<String>()
        LocalInterstitialAdRenderer(run.top).render(LocalInterstitialAd(InsertBean(title = "T")), recorder(events))
        run.settle()
        val page = run.top as LocalInsertAdActivity
        // A click on the content's first child reports a click; back then closes the page.
        page.findViewById<ViewGroup>(R.id.content_layout).getChildAt(0).performClick()
        page.onBackPressed()
        run.settle()
        assertEquals(listOf("clicked", "closed"), events)
    }

    @Test
    fun theAdNetworkLogoShowsForPlatforms1357AndNoneOtherwise() {
        val host = run.top
        // Platforms "1", "3", "5" and "7" map to their logos, and "2" maps to null, which means no
        // logo.
        val logos = mapOf("1" to R.drawable.ic_adn_csj, "3" to R.drawable.ic_adn_gdt, "5" to R.drawable.ic_adn_baidu,
            "7" to R.drawable.ic_adn_ks, "2" to null)
        // The logo view is looked up before binding. After binding it must be GONE when no logo is
        // expected, or VISIBLE with that drawable as its start compound drawable, compared by
        // constant state.
        fun <T : Any> check(template: AdTemplateView<T>, layoutRes: Int, bean: T, platform: String?) {
            val logo = template.createView(host.layoutInflater, layoutRes).findViewById<TextView>(R.id.adn_logo)
            template.bindTemplate(host, bean)
            val expected = logos[platform]
            assertEquals(if (expected == null) View.GONE else View.VISIBLE, logo.visibility)
            if (expected != null) {
                val drawable = logo.compoundDrawablesRelative[0]
                assertEquals(host.getDrawable(expected)!!.constantState, drawable.constantState)
            }
        }
        for (platform in logos.keys) {
            // Template 1 for each platform; the bean's layoutRes picks the layout that is
            // inflated.
            val feed = FeedBean(adPlatform = platform, template = 1)
            check(LocalFeedAdTemplate(), feed.layoutRes, feed, platform)
            val insert = InsertBean(adPlatform = platform, template = 1)
            check(LocalInsertAdTemplate(), insert.layoutRes, insert, platform)
        }
    }
}
