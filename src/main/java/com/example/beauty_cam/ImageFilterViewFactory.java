package com.example.beauty_cam;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class ImageFilterViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public ImageFilterViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new ImageFilterView(context, viewId, args, messenger);
    }
}
