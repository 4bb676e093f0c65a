// Stand-in for the Flutter embedding's PlatformViewFactory: makes the platform view of one registered view type
// when the Dart side creates one (context = the host activity, args = the creation params as sent).
package io.flutter.plugin.platform

import android.content.Context
import io.flutter.plugin.common.MessageCodec

abstract class PlatformViewFactory(createArgsCodec: MessageCodec<Any>?) {

    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}
