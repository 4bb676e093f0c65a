// Stand-in for the Flutter embedding's FlutterEngine: no Dart VM; it holds the in-process BinaryMessenger, the
// PlatformViewRegistry, the plugins (attached to the engine when added, and to the host activity while one is
// attached) and the DartSide through which the start's script and tests play the Dart code.
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewRegistry

class FlutterEngine(context: Context) {

    val binaryMessenger = BinaryMessenger()

    val platformViewRegistry = PlatformViewRegistry()

    val plugins = Plugins()

    val dartSide = DartSide(this)

    /** The activity the engine is attached to, or null. */
    var activity: Activity? = null
        private set

    private val pluginBinding =
        FlutterPlugin.FlutterPluginBinding(context.applicationContext, binaryMessenger, platformViewRegistry)

    inner class Plugins {
        private val added = ArrayList<FlutterPlugin>()

        fun add(plugin: FlutterPlugin) {
            added.add(plugin)
            plugin.onAttachedToEngine(pluginBinding)
            val host = activity
            if (host != null && plugin is ActivityAware) plugin.onAttachedToActivity(ActivityPluginBinding(host))
        }

        internal fun all(): List<FlutterPlugin> = added
    }

    fun attachToActivity(activity: Activity) {
        this.activity = activity
        val binding = ActivityPluginBinding(activity)
        plugins.all().filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(binding) }
    }

    fun detachFromActivity() {
        plugins.all().filterIsInstance<ActivityAware>().forEach { it.onDetachedFromActivity() }
        activity = null
    }

    /** Detaches every plugin from the engine. */
    fun destroy() {
        plugins.all().forEach { it.onDetachedFromEngine(pluginBinding) }
    }
}
