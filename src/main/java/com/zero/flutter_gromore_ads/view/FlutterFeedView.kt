/*
 * Hosts a feed ad inside a FrameLayout that Flutter shows as a platform view. Construction reads a
 * size and an ad id from the creation map, then asks the ad loader to fill the layout, and its
 * loaded and finished callbacks are reported as events tagged with that id. Disposing only empties
 * the layout.
 */
package com.zero.flutter_gromore_ads.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.example.flutter_gromore_new.PluginDelegate
import com.example.flutter_gromore_new.event.AdEvent
import com.ralterix.android.ad.core.AdLoaders
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

class FlutterFeedView(context: Context, binaryMessenger: BinaryMessenger, id: Int, creationParams: Map<String?, Any?>?, pluginDelegate: PluginDelegate?) : PlatformView {

    private val frameLayout = FrameLayout(context)


    private var uuid = ""
    init {
        val params :FrameLayout.LayoutParams? = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        var creationArgs : Map<String?, Any?> = hashMapOf()

        if (creationParams != null) {

            creationArgs = creationParams
        }

        if (creationArgs.isNotEmpty()){

            if (creationArgs.containsKey("width"))
            {
                // The value is parsed from its text as whole pixels; a null or non-integer value
                // such as "300.5" falls back to MATCH_PARENT, while the same case for height falls
                // back to WRAP_CONTENT.
                params?.width = creationArgs["width"]?.toString()?.toIntOrNull() ?: ViewGroup.LayoutParams.MATCH_PARENT
            }

            if (creationArgs.containsKey("height"))
            {
                params?.height = creationArgs["height"]?.toString()?.toIntOrNull() ?: ViewGroup.LayoutParams.WRAP_CONTENT
            }

            if (creationArgs.containsKey("adUUID"))
            {
                uuid = creationArgs["adUUID"].toString()
            }
        }
        frameLayout.layoutParams = params

        // Without an activity no ad is requested and the layout stays empty; the second callback
        // ignores its three arguments.
        pluginDelegate?.getActivity()?.let {
            AdLoaders.startFeedAd(it,frameLayout,{ adView->
                val event = AdEvent("feedType","onLoaded",uuid, hashMapOf())
                pluginDelegate.addEvent(event)
            },{
                    _, _, _->

            },{

                val event = AdEvent("feedType","onFinished",uuid, hashMapOf())
                pluginDelegate.addEvent(event)
                println("信息流广告关闭")
            })
        }
    }


    override fun getView(): View {
        return frameLayout
    }

    override fun dispose() {
        frameLayout.removeAllViews()
    }

}
