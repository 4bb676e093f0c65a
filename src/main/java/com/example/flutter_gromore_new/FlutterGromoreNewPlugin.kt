package com.example.flutter_gromore_new

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/**
 * 广告插件入口：绑定到 Activity 时创建 PluginDelegate，由它处理方法调用、发送广告事件并注册原生View
 */
class FlutterGromoreNewPlugin : FlutterPlugin, ActivityAware {

    private lateinit var flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    private var methodChannel: MethodChannel? = null
    private var eventChannel: EventChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        flutterPluginBinding = binding
        methodChannel = MethodChannel(binding.binaryMessenger, "flutter_gromore_new")
        eventChannel = EventChannel(binding.binaryMessenger, "flutter_gromore_new_event")
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val delegate = PluginDelegate(binding.activity, flutterPluginBinding)
        methodChannel?.setMethodCallHandler(delegate)
        eventChannel?.setStreamHandler(delegate)
        delegate.registerNativeView()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        methodChannel?.setMethodCallHandler(null)
        eventChannel?.setStreamHandler(null)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = null
        eventChannel = null
    }
}
