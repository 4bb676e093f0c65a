// Stand-in for the Flutter embedding's ActivityAware: a plugin that the engine attaches to its host activity.
package io.flutter.embedding.engine.plugins.activity

interface ActivityAware {

    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}
