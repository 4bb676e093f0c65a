package com.example.beauty_cam;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class CameraFlutterPluginViewFactory extends PlatformViewFactory {
    private Activity activity;

    public CameraFlutterPluginViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new CameraPreviewView(activity != null ? activity : context);
    }

    /**
     * Shows the live preview of the front camera (the first camera where the device has none in front).
     * The camera is opened with the view and released on dispose.
     */
    static class CameraPreviewView implements PlatformView, SurfaceHolder.Callback {
        private static final String TAG = "CameraPreviewView";

        private final Context context;
        private final SurfaceView surfaceView;
        private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        private Camera camera;

        CameraPreviewView(Context context) {
            this.context = context;
            surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(this);
            openCamera();
        }

        private void openCamera() {
            int cameraId = 0;
            for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
                Camera.getCameraInfo(i, cameraInfo);
                cameraId = i;
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    break;
                }
            }
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot open camera " + cameraId, e);
            }
        }

        private void startPreview(SurfaceHolder holder) {
            if (camera == null) {
                return;
            }
            try {
                camera.stopPreview();
                camera.setDisplayOrientation(displayOrientation());
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot start the preview", e);
            }
        }

        private int displayOrientation() {
            int degrees = 0;
            if (context instanceof Activity) {
                switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90: degrees = 90; break;
                    case Surface.ROTATION_180: degrees = 180; break;
                    case Surface.ROTATION_270: degrees = 270; break;
                }
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
            }
            return (cameraInfo.orientation - degrees + 360) % 360;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPreview(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            startPreview(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera != null) {
                camera.stopPreview();
            }
        }

        @Override
        public View getView() {
            return surfaceView;
        }

        @Override
        public void dispose() {
            surfaceView.getHolder().removeCallback(this);
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }
}
