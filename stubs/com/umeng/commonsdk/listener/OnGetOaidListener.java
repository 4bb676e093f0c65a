// Stand-in for the Umeng analytics SDK: the listener through which UMConfigure.getOaid answers the device's id.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
