// Stand-in for the Umeng analytics SDK: init marks the SDK as initialised; getOaid answers the device's
// Settings.Secure ANDROID_ID (empty where the device has none).
package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static volatile boolean isInit = false;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init appKey=" + appKey + ", channel=" + channel + ", deviceType=" + deviceType);
        isInit = true;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onGetOaid(id == null ? "" : id);
    }
}
