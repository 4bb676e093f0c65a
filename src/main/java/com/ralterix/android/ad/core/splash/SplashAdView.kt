/*
 * Abstracts a splash screen view that builds its content, exposes an optional ad container and
 * drives a progress animation.
 */
package com.ralterix.android.ad.core.splash

import android.content.Context
import android.view.View
import android.widget.FrameLayout

interface SplashAdView {

    fun createContentView(context: Context): View

    fun findSplashContainer(): FrameLayout?

    fun startProgressAnimation()

    fun cancelProgressAnimation()

    fun removeAllViewsInContainer()
}
