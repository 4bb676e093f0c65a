/*
 * Shows a loaded ad of type AD, reporting its events to the callback.
 */
package com.ralterix.android.ad.core

interface AdRenderer<AD : Ad, RenderCallback : AdRenderCallback> {
    fun render(ad: AD, renderCallback: RenderCallback)
}
