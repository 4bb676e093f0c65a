// Stand-in for the Flutter embedding's MessageCodec. Messages stay in the process as objects here, so a codec
// only names the kind of message a channel carries; it encodes nothing.
package io.flutter.plugin.common

interface MessageCodec<T>
