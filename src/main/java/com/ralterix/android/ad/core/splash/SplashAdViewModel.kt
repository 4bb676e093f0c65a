/*
 * Exposes AdSdk.adInitState as a read-only view of the same flow, so this ViewModel always sees
 * AdSdk's current state.
 */
package com.ralterix.android.ad.core.splash

import androidx.lifecycle.ViewModel
import com.ralterix.android.ad.core.AdSdk
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 开屏页的 ViewModel，向页面暴露 AdSdk 的初始化状态
 */
class SplashAdViewModel : ViewModel() {

    val adInitState: StateFlow<AdSdk.AdInitState> = AdSdk.adInitState.asStateFlow()
}
