/*
 * Requests the OAID from OaidService with the given context and accessPem. The result, which may
 * be null, goes unchanged to the AppOaidCallBack supplied at construction.
 */
package com.ralterix.android.ad.core

import android.content.Context
import com.ralterix.android.ad.utils.AdLog
import org.deviceid.OaidService

/**
 * 通过 OAID SDK 获取设备 oaid
 */
class OaidHelper(private val appOaidCallBack: AppOaidCallBack) {

    interface AppOaidCallBack {
        fun getOaidCallBack(oaid: String?)
    }

    fun getDeviceIds(context: Context, accessPem: String) {
        AdLog.d(AdLog.AdInitTag, "request oaid from the OAID SDK.")
        OaidService.requestOaid(context, accessPem) { oaid ->
            appOaidCallBack.getOaidCallBack(oaid)
        }
    }
}
