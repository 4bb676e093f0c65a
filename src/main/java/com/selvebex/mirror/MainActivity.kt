/*
 * Hosts the Flutter UI in a FragmentActivity with no added behaviour.
 */
package com.selvebex.mirror

import io.flutter.embedding.android.FlutterFragmentActivity

class MainActivity: FlutterFragmentActivity() {

}
