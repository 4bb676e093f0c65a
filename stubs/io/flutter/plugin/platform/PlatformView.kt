// Stand-in for the Flutter embedding's PlatformView: an Android view that the Dart side shows among its widgets.
package io.flutter.plugin.platform

import android.view.View

interface PlatformView {
    fun getView(): View

    fun dispose()
}
