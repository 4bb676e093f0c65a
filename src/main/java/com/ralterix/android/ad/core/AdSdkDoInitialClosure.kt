/*
 * Resolves an OAID, first via getOaidFromUM and then from the SDK using the configured access PEM,
 * and sends the launch, system-info and black-ID reports only when one is found.
 */
package com.ralterix.android.ad.core

import android.content.Context
import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.repository.ReportHelper
import kotlinx.coroutines.CoroutineScope

internal class AdSdkDoInitialClosure(
    private val context: Context,
    private val adConfig: AdConfig
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var oaid = AdSdk.getOaidFromUM(context)
        if (oaid.isNullOrEmpty()) {
            oaid = AdSdk.getOaidFromSdk(context, adConfig.accessPem)
        }
        // If neither source yields an ID, no report is sent.
        if (oaid.isNullOrEmpty())
            return

        ReportHelper.reportAppLaunch(oaid)
        ReportHelper.reportSysInfo()
        ReportHelper.updateBlackId()
    }
}
