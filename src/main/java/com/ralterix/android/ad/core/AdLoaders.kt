/*
 * Decides, for each ad format (splash, feed, interstitial, reward), whether to skip it, fall back
 * to a local ad, or show a network ad, and then either takes a ready ad from a shared pool or
 * loads one in a coroutine. Each public entry point checks AdSdk in a fixed order: SDK
 * initialised, then VIP status, then showAd(). A failed first or second check ends the flow at
 * once through one of the caller's callbacks, and a false showAd() routes to the matching private
 * local variant. The chosen path builds a loader, a renderer and a render callback, reuses the
 * last pooled ad of the right type if there is one, and otherwise launches a load-and-render
 * closure on appScope. Feed paths give each activity's AdAutoRelease to their render callbacks,
 * and removeCurrentFeedAd releases it.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralterix.android.ad.core.feed.FeedAd
import com.ralterix.android.ad.core.feed.FeedAdLoader
import com.ralterix.android.ad.core.feed.FeedAdRenderer
import com.ralterix.android.ad.core.feed.LocalFeedAd
import com.ralterix.android.ad.core.feed.LocalFeedAdLoader
import com.ralterix.android.ad.core.feed.LocalFeedAdRenderer
import com.ralterix.android.ad.core.feed.TestLocalFeedAdLoader
import com.ralterix.android.ad.core.interstitial.InterstitialAd
import com.ralterix.android.ad.core.interstitial.InterstitialAdLoader
import com.ralterix.android.ad.core.interstitial.InterstitialAdRenderer
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAdLoader
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAdRenderer
import com.ralterix.android.ad.core.interstitial.TestLocalInterstitialAdLoader
import com.ralterix.android.ad.core.reward.LocalRewardAd
import com.ralterix.android.ad.core.reward.LocalRewardAdLoader
import com.ralterix.android.ad.core.reward.LocalRewardAdRenderer
import com.ralterix.android.ad.core.reward.RewardAd
import com.ralterix.android.ad.core.reward.RewardAdLoader
import com.ralterix.android.ad.core.reward.RewardAdRenderer
import com.ralterix.android.ad.core.splash.LocalSplashAd
import com.ralterix.android.ad.core.splash.LocalSplashAdLoader
import com.ralterix.android.ad.core.splash.LocalSplashRender
import com.ralterix.android.ad.core.splash.SplashAd
import com.ralterix.android.ad.core.splash.SplashAdLoader
import com.ralterix.android.ad.core.splash.SplashRender
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.AdLog.AdLoadTag as AD_LOAD_TAG
import com.ralterix.android.ad.utils.DisplayHelper
import java.util.WeakHashMap
import kotlinx.coroutines.launch

/**
 * Stateless entry points except for the shared pool and the per-activity release map, both
 * process-wide because this is a singleton object.
 */
object AdLoaders {

    /**
     * Resolved lazily on first use, so no scope is obtained until some method actually needs to
     * launch a load; every background load in this object runs here rather than in a caller's
     * scope.
     */
    private val appScope: LifecycleCoroutineScope by lazy(AdLoadersAppScopeClosure)

    /**
     * Ready-to-show ads of mixed types; each start method picks the most recently added entry of
     * its own type with findLast and removes that one entry after rendering it, leaving ads of
     * other types untouched.
     */
    internal val adPool = mutableListOf<Ad>()
    /**
     * Weak keys let an entry vanish once its Activity is garbage collected, so an activity that is
     * never cleaned up explicitly does not keep its AdAutoRelease alive.
     */
    internal val autoReleaseMap = WeakHashMap<Activity, AdAutoRelease>()

    /**
     * Posts the toast through runOnUiThread, so it may be called from a coroutine or any other
     * non-UI thread.
     */
    internal fun toast(activity: Activity, msg: String) {
        activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show() }
    }

    /**
     * On the pooled path the order is onAdLoaded, then render, then removal; if render throws, the
     * ad stays in adPool and can be picked again by a later call.
     */
    fun startSplashAd(
        activity: Activity,
        adContainer: ViewGroup,
        isColdLaunch: Boolean = true,
        onAdLoaded: (Ad) -> Unit = AdLoadersStartSplashAdOnAdLoadedClosure,
        onAdShow: () -> Unit = AdLoadersStartSplashAdOnAdShowClosure,
        onAdFinished: () -> Unit = AdLoadersStartSplashAdOnAdFinishedClosure
    ) {

        // An uninitialised SDK or a VIP user both end the splash at once via onAdFinished, so a
        // caller waiting on that callback to leave the splash screen still proceeds.
        if (!AdSdk.isSdkInit()) {
            AdLog.d(AD_LOAD_TAG, "Sdk is not init, just return. ")
            onAdFinished()
            return
        }

        if (AdSdk.isVip()) {
            AdLog.d(AD_LOAD_TAG, "load splash ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        // When ads are not allowed, a local splash is shown instead; isColdLaunch is not passed on
        // because the local loader takes no arguments.
        if (!AdSdk.showAd()) {
            AdLog.d(AD_LOAD_TAG, "in black mode, start to load local SplashAd")
            startLocalSplashAd(
                activity,
                adContainer,
                onAdLoaded,
                onAdShow,
                onAdFinished
            )
            return
        }

        // The loader is created even when a pooled ad is used; in that case it is simply never
        // run.
        val loader = SplashAdLoader(isColdLaunch, adContainer)
        val renderer = SplashRender(adContainer)

        val renderCallback = AdLoadersStartSplashAdRenderCallback(activity, onAdShow, onAdFinished)

        // findLast returns the newest matching entry, e.g. with [SplashAd#1, FeedAd, SplashAd#2]
        // in the pool, SplashAd#2 is rendered and #1 stays for a later call.
        val ad = adPool.findLast { it is SplashAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            onAdLoaded(ad as SplashAd)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            // The load runs asynchronously, so this method returns before any callback fires;
            // onAdLoaded and the render happen later from the closure.
            appScope.launch(
                block = AdLoadersStartSplashAdInlinedLoadAndRenderAdClosure(
                    loader, activity, onAdLoaded, renderer, renderCallback, onAdFinished
                )
            )
        }
    }

    /**
     * 本地开屏广告
     */
    private fun startLocalSplashAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = AdLoadersStartLocalSplashAdOnAdLoadedClosure,
        onAdShow: () -> Unit = AdLoadersStartLocalSplashAdOnAdShowClosure,
        onAdFinished: () -> Unit = AdLoadersStartLocalSplashAdOnAdFinishedClosure
    ) {

        val loader = LocalSplashAdLoader()
        val renderer = LocalSplashRender(activity, adContainer)

        val renderCallback = AdLoadersStartLocalSplashAdRenderCallback(activity, onAdShow, onAdFinished)

        // Only LocalSplashAd entries qualify here; a network SplashAd in the pool is ignored by
        // the local path and vice versa.
        val ad = adPool.findLast { it is LocalSplashAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            onAdLoaded(ad as LocalSplashAd)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersStartLocalSplashAdInlinedLoadAndRenderAdClosure(
                    loader, activity, onAdLoaded, renderer, renderCallback, onAdFinished
                )
            )
        }
    }


    /**
     * Returns the existing AdAutoRelease for this activity or creates and stores one, so repeated
     * feed renders in the same activity share a single instance.
     */
    private fun getOrCreateAutoRelease(activity: Activity): AdAutoRelease = autoReleaseMap.getOrPut(activity) {
        AdAutoRelease(activity, AdLoadersGetOrCreateAutoReleaseOnReleaseClosure)
    }

    /**
     * 本地信息流广告 测试模板
     */
    fun startTestLocalFeedId(
        activity: Activity,
        templateId: String,
        adContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = AdLoadersStartTestLocalFeedIdOnAdLoadedClosure,
        onAdShown: (Ad, Int, Int) -> Unit = AdLoadersStartTestLocalFeedIdOnAdShownClosure,
        onAdFinished: () -> Unit = AdLoadersStartTestLocalFeedIdOnAdFinishedClosure
    ) {

        // Fetched before the pool lookup so the render callback can be tied to this activity's
        // release object on both the pooled and the loading path.
        val adAutoRelease = getOrCreateAutoRelease(activity)

        // templateId reaches only the loader; a LocalFeedAd already in the pool is rendered
        // whatever template it was built from.
        val loader = TestLocalFeedAdLoader(templateId)
        val renderer = LocalFeedAdRenderer(activity, adContainer)

        val renderCallback = AdLoadersStartTestLocalFeedIdRenderCallback(onAdShown, adAutoRelease, onAdFinished)

        val ad = adPool.findLast { it is LocalFeedAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            onAdLoaded(ad as LocalFeedAd)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersStartTestLocalFeedIdInlinedLoadAndRenderAdClosure(
                    loader, activity, onAdLoaded, renderer, renderCallback, onAdFinished
                )
            )
        }

    }

    /**
     * 本地信息流广告
     */
    private fun startLocalFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = AdLoadersStartLocalFeedAdOnAdLoadedClosure,
        onAdShown: (Ad, Int, Int) -> Unit = AdLoadersStartLocalFeedAdOnAdShownClosure,
        onAdFinished: () -> Unit = AdLoadersStartLocalFeedAdOnAdFinishedClosure
    ) {

        val adAutoRelease = getOrCreateAutoRelease(activity)

        // Same flow as the test variant but with the default local loader and no template
        // selection.
        val loader = LocalFeedAdLoader()
        val renderer = LocalFeedAdRenderer(activity, adContainer)

        val renderCallback = AdLoadersStartLocalFeedAdRenderCallback(onAdShown, adAutoRelease, onAdFinished)

        val ad = adPool.findLast { it is LocalFeedAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            onAdLoaded(ad as LocalFeedAd)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersStartLocalFeedAdInlinedLoadAndRenderAdClosure(
                    loader, activity, onAdLoaded, renderer, renderCallback, onAdFinished
                )
            )
        }

    }

    /**
     * 本地插屏广告
     */
    fun startTestLocalInterstitialAd(
        activity: Activity,
        templateId: String,
        onAdLoaded: (Ad) -> Unit = AdLoadersStartTestLocalInterstitialAdOnAdLoadedClosure,
        onAdShow: () -> Unit = AdLoadersStartTestLocalInterstitialAdOnAdShowClosure,
        onAdFinished: () -> Unit = AdLoadersStartTestLocalInterstitialAdOnAdFinishedClosure
    ) {

        // As with the feed test method, templateId only affects a fresh load; a pooled
        // LocalInterstitialAd is used as is.
        val loader = TestLocalInterstitialAdLoader(templateId)
        val renderer = LocalInterstitialAdRenderer(activity)

        val renderCallback = AdLoadersStartTestLocalInterstitialAdRenderCallback(onAdShow, onAdFinished)

        val ad = adPool.findLast { it is LocalInterstitialAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            onAdLoaded(ad as LocalInterstitialAd)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersStartTestLocalInterstitialAdInlinedLoadAndRenderAdClosure(
                    loader, activity, onAdLoaded, renderer, renderCallback, onAdFinished
                )
            )
        }

    }

    /**
     * 本地插屏广告
     */
    private fun startLocalInterstitialAd(
        activity: Activity,
        onAdLoaded: (Ad) -> Unit = AdLoadersStartLocalInterstitialAdOnAdLoadedClosure,
        onAdShow: () -> Unit = AdLoadersStartLocalInterstitialAdOnAdShowClosure,
        onAdFinished: () -> Unit = AdLoadersStartLocalInterstitialAdOnAdFinishedClosure
    ) {

        // Local interstitials need only the activity; there is no container because the renderer
        // is built from the activity alone.
        val loader = LocalInterstitialAdLoader()
        val renderer = LocalInterstitialAdRenderer(activity)

        val renderCallback = AdLoadersStartLocalInterstitialAdRenderCallback(onAdShow, onAdFinished)

        val ad = adPool.findLast { it is LocalInterstitialAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            onAdLoaded(ad as LocalInterstitialAd)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersStartLocalInterstitialAdInlinedLoadAndRenderAdClosure(
                    loader, activity, onAdLoaded, renderer, renderCallback, onAdFinished
                )
            )
        }

    }


    /**
     * Releases whatever the activity's AdAutoRelease currently holds; the map entry itself is kept
     * for reuse.
     */
    fun removeCurrentFeedAd(activity: Activity) {
        // No-op for an activity that never went through getOrCreateAutoRelease.
        val autoRelease = autoReleaseMap.get(activity) ?: return
        autoRelease.release()
    }


    @JvmStatic
    fun startFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = AdLoadersStartFeedAdOnAdLoadedClosure,
        onAdShown: (Ad, Int, Int) -> Unit = AdLoadersStartFeedAdOnAdShownClosure,
        onAdFinished: () -> Unit = AdLoadersStartFeedAdOnAdFinishedClosure
    ) {

        // Both early exits report completion through onAdFinished, the same callback a normally
        // closed ad ends with.
        if (!AdSdk.isSdkInit()) {
            AdLog.d(AD_LOAD_TAG, "Sdk is not init, just return. ")
            onAdFinished()
            return
        }
        if (AdSdk.isVip()) {
            AdLog.d(AD_LOAD_TAG, "load feed ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        // Logs isVip again here, but it is always false at this point because the VIP case
        // returned above.
        if (!AdSdk.showAd()) {
            AdLog.d(AD_LOAD_TAG, "load local feed ad , isVip ${AdSdk.isVip()}, isBlack ${AdSdk.isBlack()}")
            startLocalFeedAd(
                activity,
                adContainer,
                onAdLoaded,
                onAdShown,
                onAdFinished
            )
            return
        }

        // Local helper so the width is read only once the container can be measured; it captures
        // onAdLoaded, onAdShown and onAdFinished from the enclosing call.
        fun showFeedAd(activity: Activity, adContainer: ViewGroup) {
            // Container's inner width; falls back to the screen width when not measured yet
            val wPx = (adContainer.width - adContainer.paddingStart - adContainer.paddingEnd)
                .takeIf { it > 0 } ?: DisplayHelper.getScreenWidth(activity)
            AdLog.d(AD_LOAD_TAG + ".Feed", "startFeedAd calculated width " +
                    "$wPx, screenWidth = ${DisplayHelper.getScreenWidth(activity)}")

            // Each container of the same activity reuses the one release object, so
            // removeCurrentFeedAd can clear ads in all of them together.
            val adAutoRelease = getOrCreateAutoRelease(activity)

            // Width example: a 1080 px container with 24 px padding at start and end gives 1032;
            // an unmeasured container gives 0 - 48 = -48, fails takeIf, and the screen width is
            // used instead.
            val loader = FeedAdLoader(wPx)
            val renderer = FeedAdRenderer(activity, adContainer)

            val renderCallback = AdLoadersStartFeedAdShowFeedAdRenderCallback(onAdShown, adAutoRelease, onAdFinished)

            // A pooled FeedAd is rendered without regard to wPx, which only feeds a fresh load.
            val ad = adPool.findLast { it is FeedAd }
            if (ad != null) {
                AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
                onAdLoaded(ad as FeedAd)
                renderer.render(ad, renderCallback)
                adPool.remove(ad)
            } else {
                AdLog.d(AD_LOAD_TAG, "start to load ad . ")
                appScope.launch(
                    block = AdLoadersStartFeedAdShowFeedAdInlinedLoadAndRenderAdClosure(
                        loader, activity, onAdLoaded, renderer, renderCallback, onAdFinished
                    )
                )
            }
        }

        // A laid-out container has a real width and is handled synchronously; otherwise the work
        // is posted to the view's message queue, where it usually runs after the first layout, and
        // the screen-width fallback still covers a zero width.
        if (adContainer.isLaidOut) {
            showFeedAd(activity, adContainer)
        } else {
            adContainer.post {
                showFeedAd(activity, adContainer)
            }
        }
    }


    /**
     * Load-only counterpart to startFeedAd: nothing is rendered and nothing is taken from adPool;
     * the caller passes the result to renderFeedAd.
     */
    @JvmStatic
    fun loadFeedAd(
        activity: Activity,
        expectedWidth: Int = 0,
        onAdLoaded: (Ad) -> Unit = AdLoadersLoadFeedAdOnAdLoadedClosure,
        onAdLoadFailed: (Int, String?) -> Unit = AdLoadersLoadFeedAdOnAdLoadFailedClosure
    ) {

        // Failures before any load are reported with code -1 and a message, unlike the start
        // methods, which just call onAdFinished.
        if (!AdSdk.isSdkInit()) {
            AdLog.d(AD_LOAD_TAG, "Sdk is not init, just return. ")
            onAdLoadFailed(-1, "sdk is not init")
            return
        }
        if (AdSdk.isVip()) {
            AdLog.d(AD_LOAD_TAG, "load feed ad , isVip true , skip load ad.}")
            onAdLoadFailed(-1, "isVip , skip ad load.")
            return
        }

        // Runs in appScope, so the callbacks fire after this method has returned.
        appScope.launch {
            // showAd() is read inside the coroutine, so it reflects the state at launch time, not
            // at the moment of the call.
            val loader = if (AdSdk.showAd()) {
                // expectedWidth of 0, the default, or any negative value falls back to the screen
                // width; e.g. 0 becomes the screen width and 720 is used unchanged.
                val width = expectedWidth.takeIf { it > 0 } ?: DisplayHelper.getScreenWidth(activity)
                FeedAdLoader(width)
            } else LocalFeedAdLoader()
            // The result is dispatched on its type: Success passes the loaded ad to onAdLoaded,
            // Error passes its code and message to onAdLoadFailed.
            loader.load(activity).run {
                when (this) {
                    is AdLoadState.Success -> onAdLoaded(ad)
                    is AdLoadState.Error -> onAdLoadFailed(code, message)
                }
            }
        }

    }

    /**
     * Renders an ad obtained elsewhere, typically from loadFeedAd; it does not check SDK, VIP or
     * showAd state, and does not touch adPool.
     */
    @JvmStatic
    fun renderFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        ad: Ad,
        onAdShown: (Ad, Int, Int) -> Unit = AdLoadersRenderFeedAdOnAdShownClosure,
        onAdFinished: () -> Unit = AdLoadersRenderFeedAdOnAdFinishedClosure
    ) {
        val adAutoRelease = getOrCreateAutoRelease(activity)

        // Unlike the named callback classes used elsewhere, this inline object shows the
        // bookkeeping directly: a shown ad is registered with the activity's release object and a
        // closed one is unregistered.
        val renderCallback = object : AdRenderCallback {
            override fun onAdShow(ad: Ad, w: Int, h: Int) {
                onAdShown(ad, w, h)
                // The caller is told first, then the ad is registered, so removeCurrentFeedAd can
                // release it while it is on screen.
                adAutoRelease.addAd(ad)
            }

            override fun onAdClosed(ad: Ad) {
                onAdFinished()
                // Unregistering on close keeps the release object from acting on an ad the user
                // has already dismissed.
                adAutoRelease.removeAd(ad)
            }
        }

        // Any ad that is neither FeedAd nor LocalFeedAd is silently ignored, and neither onAdShown
        // nor onAdFinished is called for it.
        if (ad is FeedAd) {
            FeedAdRenderer(activity, adContainer).render(ad, renderCallback)
        } else if (ad is LocalFeedAd) {
            LocalFeedAdRenderer(activity, adContainer).render(ad, renderCallback)
        }

    }


    /**
     * 预加载插屏广告
     */
    fun preloadInterstitialAd(activity: Activity) {
        // Gated only on SDK init and showAd(); both failures return without logging or a callback.
        if (!AdSdk.isSdkInit()) return
        if (!AdSdk.showAd()) return

        AdLog.d(AD_LOAD_TAG, "start to preload InterstitialAd")

        // The activity is passed into the preload closure, which is launched on appScope and
        // returns immediately.
        appScope.launch(block = AdLoadersPreloadInterstitialAdClosure(activity))
    }

    /**
     * Pooled path calls onAdLoaded before rendering; a fresh load goes through the closure, which
     * also receives onAdFinished.
     */
    fun startInterstitialAd(
        activity: Activity,
        onAdLoaded: (Ad) -> Unit = AdLoadersStartInterstitialAdOnAdLoadedClosure,
        onAdShow: () -> Unit = AdLoadersStartInterstitialAdOnAdShowClosure,
        onAdFinished: () -> Unit = AdLoadersStartInterstitialAdOnAdFinishedClosure
    ) {

        if (!AdSdk.isSdkInit()) {
            AdLog.d(AD_LOAD_TAG, "Sdk is not init, just return. ")
            onAdFinished()
            return
        }
        if (AdSdk.isVip()) {
            AdLog.d(AD_LOAD_TAG, "load interstitial ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        if (!AdSdk.showAd()) {
            AdLog.d(AD_LOAD_TAG, "in black mode, start to load local InterstitialAd")
            startLocalInterstitialAd(
                activity,
                onAdLoaded,
                onAdShow,
                onAdFinished
            )
            return
        }

        // fullAd = false selects the non-full-screen interstitial variant for every load made
        // here.
        val loader = InterstitialAdLoader(fullAd = false) //不是全屏广告
        val renderer = InterstitialAdRenderer(activity)

        val renderCallback = AdLoadersStartInterstitialAdRenderCallback(activity, onAdShow, onAdFinished)

        // Matches InterstitialAd only; local interstitials are looked up separately in
        // startLocalInterstitialAd.
        val ad = adPool.findLast { it is InterstitialAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            onAdLoaded(ad as InterstitialAd)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersStartInterstitialAdInlinedLoadAndRenderAdClosure(
                    loader, activity, onAdLoaded, renderer, renderCallback, onAdFinished
                )
            )
        }
    }

    /**
     * 观看激励视频广告
     */
    fun startRewardAd(
        activity: Activity,
        onAdShow: () -> Unit = AdLoadersStartRewardAdOnAdShowClosure,
        onReward: () -> Unit = AdLoadersStartRewardAdOnRewardClosure,
        onInvalid: (errorCode: Int) -> Unit = AdLoadersStartRewardAdOnInvalidClosure,
    ) {
        // Reward flows report through onReward or onInvalid instead of a finish callback; an
        // uninitialised SDK gives onInvalid with code 0.
        if (!AdSdk.isSdkInit()) {
            AdLog.d(AD_LOAD_TAG, "Sdk is not init, just return. ")
            onInvalid(0)
            return
        }
        // VIP users are granted the reward right away, without any ad being shown.
        if (AdSdk.isVip()) {
            AdLog.d(AD_LOAD_TAG, "load reward ad , isVip true , skip load ad.}")
            onReward()
            return
        }

        // The local reward path takes no onAdShow, so that callback never fires when ads are not
        // allowed.
        if (!AdSdk.showAd()) {
            AdLog.d(AD_LOAD_TAG, "Ad will not load, isVip ${AdSdk.isVip()}, isBlack ${AdSdk.isBlack()}")
            startLocalRewardAd(
                activity,
                onReward,
                onInvalid
            )
            return
        }

        // No onAdLoaded exists for reward ads; callers learn of the ad only through the show,
        // reward and invalid callbacks.
        val loader = RewardAdLoader()
        val renderer = RewardAdRenderer(activity)

        val renderCallback = AdLoadersStartRewardAdRenderCallback(activity, onAdShow, onReward, onInvalid)

        val ad = adPool.findLast { it is RewardAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            // The cast is unchecked only in form, because findLast matched RewardAd just above.
            renderer.render(ad as RewardAd, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersStartRewardAdInlinedLoadAndRenderAdClosure(
                    loader, activity, renderer, renderCallback, onReward, onInvalid
                )
            )
        }
    }

    /**
     * 观看本地激励视频广告
     */
    private fun startLocalRewardAd(
        activity: Activity,
        onReward: () -> Unit = AdLoadersStartLocalRewardAdOnRewardClosure,
        onInvalid: (errorCode: Int) -> Unit = AdLoadersStartLocalRewardAdOnInvalidClosure,
    ) {
        val loader = LocalRewardAdLoader()
        val renderer = LocalRewardAdRenderer(activity)

        val renderCallback = AdLoadersStartLocalRewardAdRenderCallback(onReward, onInvalid)

        // Pool entries of type LocalRewardAd are consumed one per call, newest first.
        val ad = adPool.findLast { it is LocalRewardAd }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            renderer.render(ad as LocalRewardAd, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersStartLocalRewardAdInlinedLoadAndRenderAdClosure(
                    loader, activity, renderer, renderCallback, onReward, onInvalid
                )
            )
        }
    }


    /**
     * Generic form of the pool-or-load pattern repeated in the methods above; reified type
     * parameters let the "it is AD" check and the "as AD" cast work at run time.
     */
    private inline fun <reified AD : Ad, reified RenderCallback : AdRenderCallback> loadAndRenderAd(
        activity: Activity,
        adLoader: AdLoader,
        renderer: AdRenderer<AD, RenderCallback>,
        renderCallback: RenderCallback,
        noinline onAdLoaded: (AD) -> Unit,
        noinline onAdLoadFailed: (Int) -> Unit
    ) {
        // With AD reified, this matches the concrete ad class chosen by the caller; a subclass of
        // AD also matches.
        val ad = adPool.findLast { it is AD }
        if (ad != null) {
            AdLog.d(AD_LOAD_TAG, "load ad success from adPool. ")
            // Reports the ad before rendering, so the caller can react even if rendering then
            // fails.
            onAdLoaded(ad as AD)
            renderer.render(ad, renderCallback)
            // Removal happens last, so the ad is only dropped from the pool once render has
            // returned.
            adPool.remove(ad)
        } else {
            AdLog.d(AD_LOAD_TAG, "start to load ad . ")
            appScope.launch(
                block = AdLoadersLoadAndRenderAdClosure(
                    adLoader, activity, onAdLoaded, renderer, renderCallback, onAdLoadFailed
                )
            )
        }
    }

}
