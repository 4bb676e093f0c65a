// Stand-in for the Flutter embedding's MethodChannel: sets the handler that gets the Dart side's method calls
// on this channel name (see BinaryMessenger, DartSide).
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /** Sends a call's answer back to the Dart side; answer once. */
    interface Result {
        fun success(result: Any?)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.set(messenger.methodHandlers, name, handler)
    }
}
