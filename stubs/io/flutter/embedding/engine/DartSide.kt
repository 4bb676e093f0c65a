// Stand-in for the Dart half of a Flutter app, part of the Flutter embedding stand-in. No Dart code runs here:
// the start's script (src/start) and tests play the Dart side through this API. Reach it as
// `(activity as FlutterFragmentActivity).flutterEngine!!.dartSide`. Call it on the main thread, then idle the
// main looper (and wait for background work) to let what the app posts run.
//
//   invokeMethod(channel: String, method: String, arguments: Any? = null,
//                onResult: (MethodResult) -> Unit = {}): MethodResult
//       Delivers MethodCall(method, arguments) to the MethodCallHandler set on `channel`. The MethodResult fills
//       when the handler answers: SUCCESS with `value`; NOT_IMPLEMENTED when no handler is set on the channel;
//       ERROR ("error", the exception's message, its stack trace) when the handler throws. A handler that never
//       answers leaves it PENDING. onResult runs once, when it fills (on the thread that answers).
//   listen(channel: String, arguments: Any? = null, onEvent: (Any?) -> Unit = {}): List<Any?>
//       Calls onListen(arguments, sink) on the StreamHandler set on `channel` (IllegalStateException if none).
//       Each sink.success(event) is appended to the returned list (live, thread-safe) and passed to onEvent.
//   sendMessage(channel: String, message: Any?, onReply: (Any?) -> Unit = {})
//       Hands `message` to the handler of the BasicMessageChannel `channel`; onReply gets the handler's reply
//       (null at once when no handler is set).
//   createView(viewType: String, id: Int, creationParams: Any? = null): PlatformView
//       Calls create(activity, id, creationParams) on the factory registered for viewType and adds the view into
//       the attached activity's content (android.R.id.content). IllegalStateException for an unregistered type,
//       a taken id or no attached activity.
//   disposeView(id: Int)
//       Removes platform view `id`'s view from its parent and calls its dispose().
//
// Values are what Dart's standard codec carries: null, Boolean, Int, Long, Double, String, List, Map.
package io.flutter.embedding.engine

import android.view.ViewGroup
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import java.util.concurrent.CopyOnWriteArrayList

class DartSide internal constructor(private val engine: FlutterEngine) {

    /** The answer to one invokeMethod call. */
    class MethodResult internal constructor(
        val channel: String,
        val method: String,
        private val onResult: (MethodResult) -> Unit
    ) {
        enum class State { PENDING, SUCCESS, ERROR, NOT_IMPLEMENTED }

        @Volatile
        var state = State.PENDING
            private set

        /** The success value. */
        @Volatile
        var value: Any? = null
            private set

        @Volatile
        var errorCode: String? = null
            private set

        @Volatile
        var errorMessage: String? = null
            private set

        internal fun finish(
            state: State,
            value: Any? = null,
            code: String? = null,
            message: String? = null
        ) {
            synchronized(this) {
                check(this.state == State.PENDING) { "Reply already submitted" }
                this.value = value
                errorCode = code
                errorMessage = message
                this.state = state
            }
            onResult(this)
        }

        override fun toString(): String = when (state) {
            State.PENDING -> "pending"
            State.SUCCESS -> "success: $value"
            State.ERROR -> "error: $errorCode, $errorMessage"
            State.NOT_IMPLEMENTED -> "notImplemented"
        }
    }

    private val views = HashMap<Int, PlatformView>()

    fun invokeMethod(
        channel: String,
        method: String,
        arguments: Any? = null,
        onResult: (MethodResult) -> Unit = {}
    ): MethodResult {
        val answer = MethodResult(channel, method, onResult)
        val handler = engine.binaryMessenger.methodHandlers[channel]
        if (handler == null) {
            answer.finish(MethodResult.State.NOT_IMPLEMENTED)
            return answer
        }
        try {
            handler.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
                override fun success(result: Any?) = answer.finish(MethodResult.State.SUCCESS, result)
            })
        } catch (e: RuntimeException) {
            answer.finish(MethodResult.State.ERROR, code = "error", message = e.message)
        }
        return answer
    }

    fun listen(channel: String, arguments: Any? = null, onEvent: (Any?) -> Unit = {}): List<Any?> {
        val handler = engine.binaryMessenger.streamHandlers[channel]
            ?: throw IllegalStateException("no stream handler on $channel")
        val events = CopyOnWriteArrayList<Any?>()
        handler.onListen(arguments, object : EventChannel.EventSink {
            override fun success(event: Any?) {
                events.add(event)
                onEvent(event)
            }
        })
        return events
    }

    fun sendMessage(channel: String, message: Any?, onReply: (Any?) -> Unit = {}) {
        val handler = engine.binaryMessenger.messageHandlers[channel]
        if (handler == null) onReply(null) else handler(message, onReply)
    }

    fun createView(viewType: String, id: Int, creationParams: Any? = null): PlatformView {
        val factory = engine.platformViewRegistry.factories[viewType]
            ?: throw IllegalStateException("no platform view factory registered for $viewType")
        val activity = engine.activity ?: throw IllegalStateException("the engine has no activity")
        check(!views.containsKey(id)) { "platform view $id exists already" }
        val platformView = factory.create(activity, id, creationParams)
        views[id] = platformView
        activity.findViewById<ViewGroup>(android.R.id.content).addView(platformView.getView())
        return platformView
    }

    fun disposeView(id: Int) {
        val platformView = views.remove(id) ?: throw IllegalStateException("no platform view $id")
        val view = platformView.getView()
        (view.parent as? ViewGroup)?.removeView(view)
        platformView.dispose()
    }
}
