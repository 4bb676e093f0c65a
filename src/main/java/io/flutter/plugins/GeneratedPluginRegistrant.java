package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with the Flutter engine (the host calls it when it creates the engine).
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new com.example.flutter_gromore_new.FlutterGromoreNewPlugin());
    flutterEngine.getPlugins().add(new com.example.beauty_cam.BeautyCamPlugin());
  }
}
