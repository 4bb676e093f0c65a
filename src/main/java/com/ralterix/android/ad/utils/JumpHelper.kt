package com.ralterix.android.ad.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralterix.android.ad.activity.AdWebViewActivity

/**
 * 广告跳转
 */
object JumpHelper {

    fun jump(context: Context, jumpType: String, jumpUrl: String) {
        when (jumpType) {
            "1" -> {
                AdWebViewActivity.launch(context, jumpUrl)
            }
            "2" -> {
                MarketUtils.getTools().startMarket(context, jumpUrl)
            }
            "3" -> {
                //快应用
                val quickAppUrl = "hap://app/$jumpUrl"
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(quickAppUrl)
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AdLog.e("JumpHelper", e)
                }
            }
            else -> return
        }
    }
}
