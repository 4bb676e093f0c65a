// Stand-in for the Flutter embedding's FlutterInjector: hands out the one FlutterLoader of the process.
package io.flutter

import io.flutter.embedding.engine.loader.FlutterLoader

class FlutterInjector private constructor() {

    private val flutterLoader = FlutterLoader()

    fun flutterLoader(): FlutterLoader = flutterLoader

    companion object {
        private val instance = FlutterInjector()

        @JvmStatic
        fun instance(): FlutterInjector = instance
    }
}
