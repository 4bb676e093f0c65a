/*
 * Runs the splash flows end to end under Robolectric, with the Dart side played by invoking
 * methods on the plugin channel and listening to the work_flow event channel. Each test resets the
 * JVM-wide AdSdk state and the caches, builds MainActivity, and calls initAd, then waits until
 * AdSdk.adInitState settles. initAdForSplash or showSplashAd then makes MainActivity start a
 * splash activity, which the test builds from the recorded intent and idles until it finishes. The
 * test then compares the work_flow events with the expected list. tearDown takes every tracked
 * activity down in reverse order, so the next test starts with no activity started.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.flutter_gromore_new.page.splash.AdSplashActivity
import com.example.flutter_gromore_new.page.splash.BaseSplashActivity
import com.ralterix.android.ad.cache.CacheFactory
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.selvebex.mirror.MainActivity
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import io.flutter.embedding.engine.DartSide
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.adserver.AdServer
import java.time.Duration

/**
 * The splash jobs, each from the start: the Dart side (played through the Flutter stand-in) calls initAd and then
 * initAdForSplash / showSplashAd; the ad backend and the GroMore SDK are the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class SplashJobsTest {

    companion object {
        private lateinit var server: AdServer

        // one backend for the class: the repository keeps the base url of its first use
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server binds a free loopback port, so its url exists only after start() and can
            // only be published to the property afterwards.
            server = AdServer().start()
            System.setProperty("ad.server.url", server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

        /**
         * PLUGIN is the method channel every Dart call goes through; WORK_FLOW is the event
         * channel whose events each test compares as a whole list.
         */
        private const val PLUGIN = "flutter_gromore_new"
        private const val WORK_FLOW = "flutter_gromore_new_event/work_flow"
    }

    /**
     * Filled in start order by track(); tearDown walks it reversed so later activities go down
     * before the ones that started them.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var dart: DartSide
    /**
     * Tests compare this whole, so any event beyond the expected ones fails them.
     */
    private lateinit var workFlowEvents: List<Any?>

    /**
     * progressText and progressMarginBottom come back in the showSplashAd test as the tvProgress
     * text "Loading" and as a 60 dp bottom margin on the loading view.
     */
    private val initAdArguments = mapOf(
        "client" to "android", "appName" to "Mirror", "version" to "1.0.2", "projectId" to "mirror",
        "channel" to "001", "realChannel" to "001", "pangleAppId" to "5001001", "splashADMap" to "890000001",
        "feedADMap" to "890000002", "interactionADMap" to "890000003", "interstitialFullAdMap" to "890000004",
        "rewardADMap" to "890000005", "accessPem" to "", "umKey" to "mirror-umeng-key", "isMember" to "0",
        "progressText" to "Loading", "progressColor" to "#FF4081", "progressBackgroundColor" to "#33000000",
        "progressTextColor" to "#333333", "progressMarginBottom" to "60",
    )

    @Before
    fun setUp() {
        // Robolectric runs no manifest provider: start ProcessLifecycleOwner through androidx.startup by hand
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // sInstance was just nulled, so AppInitializer is created again for this test's
        // application instead of reusing the instance from an earlier test.
        Robolectric.setupContentProvider(
            androidx.startup.InitializationProvider::class.java, "com.selvebex.mirror.androidx-startup"
        )
        // AdSdk is a JVM-wide object: start each job from a fresh init state and empty caches
        AdSdk.adInitState.value = AdSdk.AdInitState.Idle
        AdSdk.isInitializing = false
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelError)
        CacheFactory.localCache.clear()
        CacheFactory.memoryCache.clear()
        // setup() takes MainActivity through create, start and resume; track() registers it so
        // tearDown destroys it.
        main = track(Robolectric.buildActivity(MainActivity::class.java).setup())
        // The engine must exist once setup() returns, or the !! fails here.
        dart = main.get().flutterEngine!!.dartSide
        // Listening before any call makes sure no early work_flow event is missed.
        workFlowEvents = dart.listen(WORK_FLOW)
    }

    @After
    fun tearDown() {
        // leave no activity started: ProcessLifecycleOwner's counters outlive a test
        controllers.reversed().forEach { c ->
            if (!c.get().isDestroyed) c.pause().stop().destroy()
        }
        // 800 ms is longer than ProcessLifecycleOwner's 700 ms stop delay, so the ON_STOP it
        // schedules runs inside this test and not in the next one.
        idle(Duration.ofMillis(800))
    }

    /**
     * Returns the controller unchanged after adding it to the list that tearDown destroys.
     */
    private fun <A : Activity> track(controller: ActivityController<A>) = controller.also { controllers.add(it) }

    /**
     * With Duration.ZERO only tasks that are already due run; a longer duration also advances the
     * looper clock by that much.
     */
    private fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** Idles the main looper (background work runs on real threads) until [done] holds. */
    private fun idleUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        // The deadline uses the wall clock because idle() moves Robolectric's clock forward. For
        // example, 100 passes move the looper clock 5 000 ms but take at least 500 ms of real
        // time.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            idle(Duration.ofMillis(50))
            // The real sleep gives background threads time to post their results before the next
            // pass.
            Thread.sleep(5)
        }
    }

    private fun initAd(agreed: Boolean) {
        // The flag is set before the call because the state awaited below depends on it: agreed
        // waits for Success, not agreed waits for BlockedByPrivacyDialog.
        AdLocalCache.isPrivacyAgree = agreed
        assertEquals(true, dart.invokeMethod(PLUGIN, "initAd", initAdArguments).value)
        idleUntil("init settles") {
            AdSdk.adInitState.value == if (agreed) AdSdk.AdInitState.Success else AdSdk.AdInitState.BlockedByPrivacyDialog
        }
    }

    /** Builds the activity that the last Dart call started from MainActivity. */
    private inline fun <reified A : Activity> startedActivity(): ActivityController<A> {
        // Takes the intent MainActivity started most recently. If none was started, the platform
        // value is null and assigning it to the non-null Intent throws.
        val intent: Intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        // The splash is built with the same intent, so it sees whatever MainActivity put into it.
        return track(Robolectric.buildActivity(A::class.java, intent).setup())
    }

    @Test
    fun initAdForSplashSendsPrivacyAndClosesWhenInitWaitsForTheDialog() {
        initAd(agreed = false)
        dart.invokeMethod(PLUGIN, "initAdForSplash")
        val splash = startedActivity<BaseSplashActivity>().get()
        // Init stopped at BlockedByPrivacyDialog, so the expected outcome is one "privacy" event
        // followed by the page finishing.
        idleUntil("base splash closes") { splash.isFinishing }
        assertEquals(listOf("privacy"), workFlowEvents)
    }

    @Test
    fun initAdForSplashSendsStartoverOnceInitSucceeds() {
        initAd(agreed = true)
        assertEquals(DartSide.MethodResult.State.SUCCESS, dart.invokeMethod(PLUGIN, "initAdForSplash").state)
        val splash = startedActivity<BaseSplashActivity>().get()
        idleUntil("base splash closes") { splash.isFinishing }
        assertEquals(listOf("startover"), workFlowEvents)
    }

    @Test
    fun showSplashAdShowsTheSplashUiAndTheAdThenStartsHome() {
        initAd(agreed = true)
        assertEquals(DartSide.MethodResult.State.SUCCESS, dart.invokeMethod(PLUGIN, "showSplashAd").state)
        val controller = startedActivity<AdSplashActivity>()
        val splash = controller.get()
        // the splash UI from initAd's splash arguments
        val text = splash.findViewById<TextView>(com.example.flutter_gromore_new.R.id.tvProgress)
        assertEquals("Loading", text.text.toString())
        val loading = splash.findViewById<View>(com.example.flutter_gromore_new.R.id.loading)
        val density = splash.resources.displayMetrics.density
        // The margin is given in dp and compared in pixels. At a density of 2.0, 60 dp gives 120
        // px; toInt() truncates any fraction.
        assertEquals((60 * density).toInt(), (loading.layoutParams as ConstraintLayout.LayoutParams).bottomMargin)
        val container = splash.findViewById<FrameLayout>(com.example.flutter_gromore_new.R.id.splashAdContainer)
        var adShown = false
        // Ad views are checked on every pass, because the ad can be added and removed again before
        // the page finishes.
        idleUntil("the ad plays and the page closes") {
            if (container.childCount > 0) adShown = true
            splash.isFinishing
        }
        assertTrue(adShown)
        assertEquals(listOf("startHome"), workFlowEvents)
    }

    @Test
    fun showSplashAdInBlackModeShowsTheLocalSplashWithSkipAndCountdown() {
        initAd(agreed = true)
        AdConfigCache.black = true
        dart.invokeMethod(PLUGIN, "showSplashAd")
        val splash = startedActivity<AdSplashActivity>().get()
        val container = splash.findViewById<FrameLayout>(com.example.flutter_gromore_new.R.id.splashAdContainer)
        // tv_skip and iv1 come from the core module's R, while the page's own views use
        // flutter_gromore_new.R.
        idleUntil("the local splash shows") { container.findViewById<View>(R.id.tv_skip) != null }
        assertEquals(View.VISIBLE, container.findViewById<View>(R.id.tv_skip).visibility)
        assertNotNull(container.findViewById(R.id.iv1))
        // The local splash content is fetched from the server, so that request must have been
        // made.
        assertTrue(server.requests.any { it.path == "/app/ad/randomAdSplash" })
        val shownAt = SystemClock.elapsedRealtime()
        idle(Duration.ofMillis(4000))
        assertFalse(splash.isFinishing)
        idleUntil("the countdown ends") { splash.isFinishing }
        // SystemClock follows the looper clock that idle() advances. That is 4000 ms first, then
        // 50 ms steps until the page finishes, so the splash lasted at least 5000 ms.
        assertTrue(SystemClock.elapsedRealtime() - shownAt >= 5000)
        assertEquals(listOf("startHome"), workFlowEvents)
    }

    @Test
    fun hotSplashShowsOverTheTopActivityWhenTheAppReturnsFromTheBackground() {
        initAd(agreed = true)
        val content = main.get().findViewById<ViewGroup>(android.R.id.content)
        val added = mutableListOf<Int>()
        val removed = mutableListOf<Int>()
        // Records the id of each child added to or removed from the content view, to prove the hot
        // splash is added once and removed once.
        content.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                added.add(child.id)
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                removed.add(child.id)
            }
        })
        // With MainActivity stopped, no activity is started, so ProcessLifecycleOwner sees the app
        // go to the background.
        main.pause().stop()
        // ProcessLifecycleOwner sends ON_STOP 700 ms after the last activity stops
        idle(Duration.ofMillis(1500))
        main.restart().resume()
        // AdSdk.init ran after MainActivity resumed: its resume on the way back makes it the top activity
        assertEquals(main.get(), AdSdk.topActivity)
        idleUntil("the hot splash ends") { AdSdk.splashAdManager.splashAdState == SplashAdState.Closed }
        // Exactly one splash content view was added during the hot splash, and it was removed
        // again.
        assertEquals(listOf(R.id.id_splash_content_view), added)
        assertEquals(listOf(R.id.id_splash_content_view), removed)
        assertNull(content.findViewById(R.id.id_splash_content_view))
    }
}
