// Stand-in for the Flutter embedding's EventChannel: sets the stream handler whose onListen gets a sink when
// the Dart side listens on this channel name; what the platform puts into the sink reaches the Dart listener.
package io.flutter.plugin.common

class EventChannel(private val messenger: BinaryMessenger, private val name: String) {

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink?)

        fun onCancel(arguments: Any?)
    }

    interface EventSink {
        fun success(event: Any?)
    }

    fun setStreamHandler(handler: StreamHandler?) {
        messenger.set(messenger.streamHandlers, name, handler)
    }
}
