package com.example.flutter_gromore_new.view

import android.content.Context
import com.example.flutter_gromore_new.PluginDelegate
import com.zero.flutter_gromore_ads.view.FlutterFeedView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 信息流广告原生View工厂：creationParams 为 Flutter 端传入的宽高与 adUUID
 */
class NativeViewFactory(
    private val messenger: BinaryMessenger,
    private val pluginDelegate: PluginDelegate
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as Map<String?, Any?>?
        return FlutterFeedView(context, messenger, viewId, creationParams, pluginDelegate)
    }
}
