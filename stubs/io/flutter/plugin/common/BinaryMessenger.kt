// Stand-in for the Flutter embedding's BinaryMessenger. Messages stay in the process as objects (no bytes,
// no codec): each channel object sets its platform-side handler on its channel name here, and the Dart side
// (io.flutter.embedding.engine.DartSide) looks the handler up by that name to deliver a call, a listen or a
// message. Setting null removes the handler.
package io.flutter.plugin.common

import java.util.concurrent.ConcurrentHashMap

class BinaryMessenger {

    internal val methodHandlers = ConcurrentHashMap<String, MethodChannel.MethodCallHandler>()

    internal val streamHandlers = ConcurrentHashMap<String, EventChannel.StreamHandler>()

    /** A BasicMessageChannel's handler, taking the message and the function that sends the reply back. */
    internal val messageHandlers = ConcurrentHashMap<String, (Any?, (Any?) -> Unit) -> Unit>()

    internal fun <H : Any> set(handlers: MutableMap<String, H>, channel: String, handler: H?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
