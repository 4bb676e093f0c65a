// Stand-in for the Flutter embedding's FlutterLoader: maps a Dart asset name to the key under which the
// Flutter build puts it in the app's assets ("flutter_assets/<name>"), the key AssetManager.open takes.
package io.flutter.embedding.engine.loader

class FlutterLoader {

    fun getLookupKeyForAsset(asset: String): String = "flutter_assets/$asset"
}
