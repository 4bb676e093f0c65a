/*
 * Shows a photo in an ImageView embedded as a Flutter platform view, and lets Dart load, filter
 * and save it through calls on one method channel. The loaded bitmap stays as the source, and each
 * filter is applied to that source to give a separate filtered bitmap. Saving uses the filtered
 * bitmap when there is one, otherwise the source.
 */
package com.example.beauty_cam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.platform.PlatformView;

import org.wysaid.nativePort.CGENativeLibrary;

public class ImageFilterView implements PlatformView, MethodCallHandler {
    private final ImageView imageView;
    private Bitmap originalBitmap;
    /**
     * Result of the latest filter, or null when no filter has been applied since the last load.
     */
    private Bitmap filteredBitmap;
    public Context mContext;

    ImageFilterView(Context context, int id, Object args, BinaryMessenger messenger) {
        mContext = context;
        imageView = new ImageView(context);
        MethodChannel methodChannel = new MethodChannel(messenger, "imageFilterViewChannel");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public View getView() {
        return imageView;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, Result result) {
        switch (methodCall.method) {
            case "savePhotoToGallery": {
                // The name is a fixed prefix, the current epoch time in milliseconds and ".jpg",
                // so saves made in different milliseconds get distinct names.
                String fileName = "轻颜化妆镜_" + System.currentTimeMillis() + ".jpg";

                Uri saved;
                if(filteredBitmap != null) {
                    saved = ImageSaver.saveImageToGallery(mContext, filteredBitmap, fileName, "");
                } else {
                    saved = ImageSaver.saveImageToGallery(mContext, originalBitmap, fileName, "");
                }

                result.success(saved != null);
                break;
            }
            case "loadPhoto": {
                String filePath = methodCall.argument("filePath");
                originalBitmap = BitmapFactory.decodeFile(filePath);
                // Dropping the old filtered image makes a later save use the new photo rather than
                // a filter of the previous one.
                filteredBitmap = null;
                setImage(originalBitmap);

                result.success(originalBitmap != null);
                break;
            }
            case "configPhotoFilter": {
                String filter = methodCall.argument("filter");
                if (originalBitmap == null) {
                    result.success(false);
                    break;
                }

                // Filtering always starts from the original, so a second filter replaces the first
                // instead of stacking on it. The filter string is passed as the library's effect
                // description at full intensity 1.0.
                filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap, filter, 1.0f);
                setImage(filteredBitmap);

                result.success(true);
                break;
            }
        }
    }

    @Override
    public void dispose() {

    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
