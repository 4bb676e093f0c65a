/*
 * Starts Umeng analytics with the app key and channel from AdSdk.adConfig and sends named events;
 * onEvent does nothing until init has run.
 */
package com.ralterix.android.ad.utils

import android.content.Context
import com.ralterix.android.ad.core.AdSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengHelper {

    fun onEvent(context: Context, action: String) {
        if (!UMConfigure.isInit) {
            return
        }
        // The channel is passed as the event's label argument.
        MobclickAgent.onEvent(context, action, AdSdk.adConfig.channelInfoProvider.channel)
    }

    fun init(context: Context) {
        // The UMConfigure.isInit check makes repeated init calls no-ops.
        if (UMConfigure.isInit) {
            return
        }
        AdLog.d(AdLog.AdInitTag, "init umeng sdk.")
        // init the umengApp sdk
        UMConfigure.init(
            context, AdSdk.adConfig.umengAppKey,
            AdSdk.adConfig.channelInfoProvider.channel,
            UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        // set the mode to automatic page collection mode
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        AdLog.d(AdLog.AdInitTag, "umeng sdk init success.")
    }
}
