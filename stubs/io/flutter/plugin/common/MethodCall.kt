// Stand-in for the Flutter embedding's MethodCall: a method name and its arguments as the Dart side sent them
// (a Map for named arguments).
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {

    /** The named argument [key], or null if absent; throws ClassCastException when the arguments are no Map. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = when (arguments) {
        null -> null
        is Map<*, *> -> arguments[key] as T?
        else -> throw ClassCastException()
    }
}
