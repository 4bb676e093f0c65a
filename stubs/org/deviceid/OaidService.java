// Stand-in for the OAID device-id SDK that OaidHelper asks: answers the device's Settings.Secure ANDROID_ID
// (empty where the device has none) through the listener. The app's certificate is accepted as given.
package org.deviceid;

import android.content.Context;
import android.provider.Settings;

public class OaidService {

    public interface Listener {
        void onOaid(String oaid);
    }

    public static void requestOaid(Context context, String certificate, Listener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onOaid(id == null ? "" : id);
    }
}
