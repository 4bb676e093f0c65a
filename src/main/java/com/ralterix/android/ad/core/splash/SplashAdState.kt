/*
 * Models a splash ad's lifecycle as five states, where only LoadSuccess carries the loaded Ad.
 */
package com.ralterix.android.ad.core.splash

import com.ralterix.android.ad.core.Ad

sealed interface SplashAdState {
    data object Idle: SplashAdState

    data object Loading: SplashAdState

    data class LoadSuccess(val ad: Ad): SplashAdState

    data object Shown: SplashAdState

    data object Closed: SplashAdState
}
