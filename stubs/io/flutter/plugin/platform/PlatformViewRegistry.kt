// Stand-in for the Flutter embedding's PlatformViewRegistry: view type name -> factory, read by DartSide.createView.
package io.flutter.plugin.platform

import java.util.concurrent.ConcurrentHashMap

class PlatformViewRegistry {

    internal val factories = ConcurrentHashMap<String, PlatformViewFactory>()

    /** Registers [factory] for [viewTypeId]; false (and nothing changes) when the type is already registered. */
    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewTypeId, factory) == null
}
