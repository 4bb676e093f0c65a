/*
 * Registers two Flutter platform-view factories when the plugin joins an engine: "beauty_cam",
 * which needs the host activity, and "imageFilterView". The activity lifecycle callbacks keep the
 * first factory's activity current. They set it on attach or reattach and clear it to null on
 * detach.
 */
package com.example.beauty_cam;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class BeautyCamPlugin implements FlutterPlugin, ActivityAware {

    /**
     * Kept as a field so the activity callbacks, which arrive after onAttachedToEngine, reach the
     * same factory instance. The second factory needs no activity and stays local.
     */
    private CameraFlutterPluginViewFactory pluginViewFactory;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        pluginViewFactory = new CameraFlutterPluginViewFactory(binding.getBinaryMessenger());
        binding
                .getPlatformViewRegistry()
                .registerViewFactory("beauty_cam", pluginViewFactory);

        ImageFilterViewFactory imageFilterViewFactory = new ImageFilterViewFactory(binding.getBinaryMessenger());
        binding
                .getPlatformViewRegistry()
                .registerViewFactory("imageFilterView", imageFilterViewFactory);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        pluginViewFactory.setActivity(binding.getActivity());
    }

    // This call will be followed by onReattachedToActivityForConfigChanges().
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared during a configuration change so the factory does not hold the old activity
        // until onReattachedToActivityForConfigChanges supplies the new one.
        pluginViewFactory.setActivity(null);
    }

    // This call will be preceded by onDetachedFromActivityForConfigChanges().
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        pluginViewFactory.setActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivity() {
        pluginViewFactory.setActivity(null);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    }
}
