/*
 * Screen-size, status-bar and view-parent helpers that read display metrics from a Context or the
 * system.
 */
package com.ralterix.android.ad.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

object DisplayHelper {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier gives 0 for a missing resource, so a platform without "status_bar_height"
        // yields 0.
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * Uses the system density rather than a Context's: 300 px at density 3.0 gives 100.0 dp.
     */
    fun pxToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density

    /**
     * 从父布局中移除，以便加入新的容器
     */
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
