/*
 * Waits for the ad SDK's initialization result and hands it to Flutter instead of showing any UI.
 * collectFlow, started from onCreate, watches SplashAdViewModel.adInitState while the activity is
 * at least CREATED. A privacy-dialog block sends SEND_PRIVACY and success sends SEND_START_OVER,
 * each through the workflow event sink, and then the activity finishes.
 */
package com.example.flutter_gromore_new.page.splash

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.flutter_gromore_new.PluginDelegate
import com.example.flutter_gromore_new.constant.Constant
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.splash.IColdSplash
import com.ralterix.android.ad.core.splash.SplashAdViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * @Description: 冷启动Activity
 */
class BaseSplashActivity: FragmentActivity(), IColdSplash {

    private val splashAdViewModel by viewModels<SplashAdViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The empty callback consumes every back press, so this activity ends only through the
        // finish() calls in collectFlow.
        onBackPressedDispatcher.addCallback {
            // 什么都不做，阻止返回键退出
        }

        collectFlow()
    }

    private fun collectFlow() {
        println("cqw\$222")
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // collectLatest drops the handling of a state when a newer one arrives; any
                    // state other than the two below is ignored and the activity stays open.
                    splashAdViewModel.adInitState.collectLatest { state ->
                        if (state is AdSdk.AdInitState.BlockedByPrivacyDialog) {
                            println("cqwBlockedByPrivacyDialog")
                            // If there is no delegate or no sink, the message is lost but the
                            // activity still finishes.
                            val workFlowEventSink = PluginDelegate.instance?.get()?.getWorkFlowEventSink()
                            workFlowEventSink?.success(Constant.SEND_PRIVACY)
                            finish()

                        }else if (state is AdSdk.AdInitState.Success) {
                            println("cqwAdInitState.Success")
                            val workFlowEventSink = PluginDelegate.instance?.get()?.getWorkFlowEventSink()
                            workFlowEventSink?.success(Constant.SEND_START_OVER)
                            finish()
                        }
                    }
                }
            }
        }
    }
}
