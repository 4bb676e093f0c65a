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

    private val tag = "PluginDelegate"

    private val frameLayout = FrameLayout(context)


    private var uuid = ""
    init {
        val params :FrameLayout.LayoutParams? = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        var params2 : Map<String?, Any?> = hashMapOf()

        if (creationParams != null) {

            params2 = creationParams
        }

        if (params2.isNotEmpty()){

            if (params2.containsKey("width"))
            {
                params?.width = params2["width"]?.toString()?.toIntOrNull() ?: ViewGroup.LayoutParams.MATCH_PARENT
            }

            if (params2.containsKey("height"))
            {
                params?.height = params2["height"]?.toString()?.toIntOrNull() ?: ViewGroup.LayoutParams.WRAP_CONTENT
            }

            if (params2.containsKey("adUUID"))
            {
                uuid = params2["adUUID"].toString()
            }
        }
        frameLayout.layoutParams = params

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
