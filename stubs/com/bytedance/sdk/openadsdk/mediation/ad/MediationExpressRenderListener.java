// Stand-in for the GroMore ad SDK: events of a template (express) feed ad's rendering and showing.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {

    void onRenderFail(View view, String msg, int code);

    /** width and height in dp. */
    void onRenderSuccess(View view, float width, float height, boolean isExpress);

    void onAdClick();

    void onAdShow();
}
