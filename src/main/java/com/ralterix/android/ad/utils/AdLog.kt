/*
 * Routes the SDK's logging through Timber under fixed tag names built from one root prefix. init
 * plants a DebugTree that drops messages tagged null, empty, the root TAG or AdMMKVTag unless
 * AdSdk.debug is true, and passes every other tag. Each helper sets a one-shot Timber tag and
 * forwards the message, throwable and args at the matching level.
 */
package com.ralterix.android.ad.utils

import com.ralterix.android.ad.core.AdSdk
import timber.log.Timber

object AdLog {

    const val TAG = "CJAdSdk"

    const val AdInitTag = "${TAG}.Init"

    /**
     * Prefix for the per-ad-type load tags below, so AdSplashLoadTag is "CJAdSdk.AdLoad.Splash";
     * the filter matches whole tags, so these child tags always log.
     */
    const val AdLoadTag = "${TAG}.AdLoad"
    const val AdMMKVTag = "${TAG}.MMKV"

    const val AdSplashLoadTag = "${AdLoadTag}.Splash"
    const val AdWorkFlowTag = "${TAG}.WorkFlow"
    const val AdInsertLoadTag = "${AdLoadTag}.Insert"
    const val AdFullLoadTag = "${AdLoadTag}.Full"
    const val AdRewardLoadTag = "${AdLoadTag}.Reward"
    const val AdFeedLoadTag = "${AdLoadTag}.Feed"
    const val AdHttpTag = "${TAG}.AdHttp"
    const val AdReportTag = "${TAG}.AdReport"
    const val AdAutoRelease = "${TAG}.AdAutoRelease"

    private val adMainLogger = object : Timber.DebugTree() {

        override fun isLoggable(tag: String?, priority: Int): Boolean {

            return when(tag) {
                // Exact match only: AdLog.d(TAG, ...) prints only in debug, while
                // AdLog.d(AdInitTag, ...) with tag "CJAdSdk.Init" falls to the else branch and
                // always prints.
                null,"",TAG, AdMMKVTag -> {
                    AdSdk.debug
                }
                else -> {
                    true
                }
            }
        }
        // Returns the message untouched, so any args given to the helpers below are never
        // formatted into it.
        override fun formatMessage(message: String, args: Array<out Any?>): String {
            return message
        }
    }

    fun init(){
        Timber.plant(adMainLogger)
    }

    fun v(tag: String, message: String?, vararg args: Any?) {
        // Timber.tag applies only to the next log call on the current thread, so the tag and the
        // message go in one chained call.
        Timber.tag(tag).v(message, args)
    }

    fun v(tag: String, t: Throwable?, message: String?, vararg args: Any?) {
        Timber.tag(tag).v(t, message, args)
    }

    fun v(tag: String, t: Throwable?) {
        Timber.tag(tag).v(t)
    }

    fun d(tag: String, message: String?, vararg args: Any?) {
        Timber.tag(tag).d(message, args)
    }

    fun d(tag: String, t: Throwable?, message: String?, vararg args: Any?) {
        Timber.tag(tag).d(t, message, args)
    }

    fun d(tag: String, t: Throwable?) {
        Timber.tag(tag).d(t)
    }

    fun i(tag: String, message: String?, vararg args: Any?) {
        Timber.tag(tag).i(message, args)
    }

    fun i(tag: String, t: Throwable?, message: String?, vararg args: Any?) {
        Timber.tag(tag).i(t, message, args)
    }

    fun i(tag: String, t: Throwable?) {
        Timber.tag(tag).i(t)
    }

    fun w(tag: String, message: String?, vararg args: Any?) {
        Timber.tag(tag).w(message, args)
    }

    fun w(tag: String, t: Throwable?, message: String?, vararg args: Any?) {
        Timber.tag(tag).w(t, message, args)
    }

    fun w(tag: String, t: Throwable?) {
        Timber.tag(tag).w(t)
    }

    fun e(tag: String, message: String?, vararg args: Any?) {
        Timber.tag(tag).e(message, args)
    }

    fun e(tag: String, t: Throwable?, message: String?, vararg args: Any?) {
        Timber.tag(tag).e(t, message, args)
    }

    fun e(tag: String, t: Throwable?) {
        Timber.tag(tag).e(t)
    }


    fun wtf(tag: String, message: String?, vararg args: Any?) {
        Timber.tag(tag).wtf(message, args)
    }

    fun wtf(tag: String, t: Throwable?, message: String?, vararg args: Any?) {
        Timber.tag(tag).wtf(t, message, args)
    }

    fun wtf(tag: String, t: Throwable?) {
        Timber.tag(tag).wtf(t)
    }
}
