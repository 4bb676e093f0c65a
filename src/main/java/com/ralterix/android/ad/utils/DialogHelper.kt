/*
 * Shows a title-less feedback dialog, inflated from dialog_close_feed, for closing a feed ad.
 */
package com.ralterix.android.ad.utils

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.ralterix.android.ad.core.R

object DialogHelper {

    /**
     * 信息流广告的关闭反馈弹窗：选择任一原因后关闭弹窗并回调 onClose；取消弹窗则保留广告。
     */
    fun showAdFeedbackDialog(activity: Activity, onClose: () -> Unit) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_close_feed, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        // Each of the seven reason views logs, dismisses the dialog and then calls onClose. The
        // caller learns of the close only after a reason is picked, while tapping outside just
        // cancels.
        listOf(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7).forEach { id ->
            view.findViewById<View>(id).setOnClickListener {
                AdLog.d(AdLog.AdFeedLoadTag, "feed ad closed by feedback.")
                dialog.dismiss()
                onClose()
            }
        }
        dialog.show()
    }
}
