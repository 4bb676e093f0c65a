// Stand-in for the GroMore ad SDK: the constants the app uses.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    /** Portrait orientation of a video ad slot. */
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
