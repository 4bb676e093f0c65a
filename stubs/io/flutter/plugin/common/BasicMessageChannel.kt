// Stand-in for the Flutter embedding's BasicMessageChannel: sets the handler that gets the Dart side's
// messages on this channel name; the handler's reply goes back to the sender.
package io.flutter.plugin.common

class BasicMessageChannel<T>(
    private val messenger: BinaryMessenger,
    private val name: String,
    codec: MessageCodec<T>
) {

    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.set(messenger.messageHandlers, name, handler?.let { h ->
            { message: Any?, reply: (Any?) -> Unit ->
                @Suppress("UNCHECKED_CAST")
                h.onMessage(message as T?, Reply { reply(it) })
            }
        })
    }
}
