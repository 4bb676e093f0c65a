// Stand-in for the Flutter embedding's FlutterView, the surface Dart draws on: a plain View here (no Dart UI
// runs), inflatable from a layout.
package io.flutter.embedding.android

import android.content.Context
import android.util.AttributeSet
import android.view.View

class FlutterView(context: Context, attrs: AttributeSet?) : View(context, attrs)
