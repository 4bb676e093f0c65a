// Stand-in for the Flutter embedding's FlutterFragmentActivity, the host of a Flutter app: on create it makes a
// FlutterEngine, registers the app's plugins through io.flutter.plugins.GeneratedPluginRegistrant and attaches
// the engine (so its ActivityAware plugins) to itself; on destroy it detaches and destroys the engine. No Dart
// UI is drawn; platform views that the Dart side creates (DartSide.createView) go into the window's content.
package io.flutter.embedding.android

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

open class FlutterFragmentActivity : FragmentActivity() {

    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        GeneratedPluginRegistrant.registerWith(engine)
        engine.attachToActivity(this)
    }

    override fun onDestroy() {
        flutterEngine?.let {
            it.detachFromActivity()
            it.destroy()
        }
        flutterEngine = null
        super.onDestroy()
    }
}
