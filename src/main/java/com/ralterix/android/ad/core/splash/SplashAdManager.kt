/*
 * Tracks the resumed activity through application callbacks and watches the process lifecycle.
 * When the app returns after being away too long, it puts a hot-start splash on top of that
 * activity. registerActivityCallbacks keeps a weak reference to the top activity. bindToLifecycle
 * records the background time on stop and, on resume, compares the gap with reSplashTimeLimit.
 * showHotSplash then overlays the splash view on android.R.id.content and moves splashAdState from
 * Loading through Shown to Closed.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.utils.AdLog
import java.lang.ref.WeakReference

/**
 * 开屏管理：记录当前前台 Activity，应用从后台回到前台且离开时间超过
 * adParamsProvider.reSplashTimeLimit 时，在前台 Activity 上展示热启动开屏
 */
class SplashAdManager {

    /**
     * Held weakly, so a finished activity can still be garbage collected.
     */
    private var topActivityRef: WeakReference<Activity>? = null

    /**
     * 当前处于 resumed 的 Activity
     */
    val topActivity: Activity?
        get() = topActivityRef?.get()

    /**
     * 热启动开屏的状态，保证同一时间只展示一个
     */
    var splashAdState: SplashAdState = SplashAdState.Idle
        /**
         * Only this class can write it. Idle and Closed let a new hot splash start; any other
         * state blocks one.
         */
        private set

    /**
     * Guards bindToLifecycle so the process observer is added only once per manager instance.
     */
    private var isBound = false

    /**
     * 进入后台的时间（SystemClock.elapsedRealtime），不在后台时为 null
     */
    private var backgroundTime: Long? = null

    fun registerActivityCallbacks(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                topActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // The reference is cleared only if the destroyed activity is the current top one;
                // destroying any other activity leaves it in place.
                if (topActivity === activity) {
                    topActivityRef = null
                }
            }
        })
    }

    /**
     * 跟随进程生命周期，回到前台时按需展示热启动开屏
     */
    fun bindToLifecycle() {
        if (isBound) {
            return
        }
        isBound = true
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                backgroundTime = SystemClock.elapsedRealtime()
                AdLog.d(AdLog.AdSplashLoadTag, "app enter background.")
            }

            override fun onResume(owner: LifecycleOwner) {
                // With no recorded background time, as on the first resume after launch, there is
                // nothing to check.
                val enterTime = backgroundTime ?: return
                // Cleared at once, so a later resume without a new stop does not reuse the old
                // time.
                backgroundTime = null
                val leftTime = SystemClock.elapsedRealtime() - enterTime
                val limit = AdSdk.adConfig.adParamsProvider.reSplashTimeLimit
                AdLog.d(AdLog.AdSplashLoadTag, "app back to foreground after $leftTime ms, limit $limit ms.")
                // The test is strictly greater: with a limit of 30000 ms, being away 30000 ms
                // shows nothing and 30001 ms shows the splash.
                if (leftTime > limit) {
                    showHotSplash()
                }
            }
        })
    }

    private fun showHotSplash() {
        val activity = topActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdLog.d(AdLog.AdSplashLoadTag, "no top activity, skip hot splash.")
            return
        }
        if (activity is IColdSplash) {
            AdLog.d(AdLog.AdSplashLoadTag, "top activity is cold splash, skip hot splash.")
            return
        }
        // Any state other than Idle or Closed, such as Loading or Shown, means a splash is already
        // running.
        if (splashAdState != SplashAdState.Idle && splashAdState != SplashAdState.Closed) {
            AdLog.d(AdLog.AdSplashLoadTag, "splash ad is $splashAdState, skip hot splash.")
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val splashAdView = AdSdk.adConfig.splashAdView
        val splashView = splashAdView.createContentView(activity).apply {
            id = R.id.id_splash_content_view
            // 覆盖在页面之上时拦截点击，不传给下面的页面
            isClickable = true
        }
        // Looked up after createContentView, the same order SplashAdLauncherActivity uses. If the
        // container is missing, nothing has been attached yet and the state stays unchanged.
        val container = splashAdView.findSplashContainer()
        if (container == null) {
            AdLog.e(AdLog.AdSplashLoadTag, "no splash container, skip hot splash.")
            return
        }
        content.addView(
            splashView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        splashAdView.startProgressAnimation()
        // Set before the load starts, so a resume during loading is rejected by the state check
        // above.
        splashAdState = SplashAdState.Loading
        AdLog.d(AdLog.AdSplashLoadTag, "show hot splash over ${activity.javaClass.simpleName}.")

        // onAdFinished undoes the overlay: it stops the animation, empties the container, removes
        // the view from content and sets Closed, so the next return can show a splash again.
        AdLoaders.startSplashAd(
            activity,
            container,
            false,
            onAdLoaded = { splashAdState = SplashAdState.LoadSuccess(it) },
            onAdShow = {
                splashAdState = SplashAdState.Shown
                splashAdView.cancelProgressAnimation()
            },
            onAdFinished = {
                splashAdView.cancelProgressAnimation()
                splashAdView.removeAllViewsInContainer()
                content.removeView(splashView)
                splashAdState = SplashAdState.Closed
                AdLog.d(AdLog.AdSplashLoadTag, "hot splash finished.")
            }
        )
    }
}
