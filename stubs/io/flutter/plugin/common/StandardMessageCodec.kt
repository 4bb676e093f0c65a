// Stand-in for the Flutter embedding's StandardMessageCodec: the codec of the standard message values (null,
// booleans, numbers, strings, lists, maps). In-process they pass as they are (see MessageCodec).
package io.flutter.plugin.common

class StandardMessageCodec : MessageCodec<Any> {

    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
