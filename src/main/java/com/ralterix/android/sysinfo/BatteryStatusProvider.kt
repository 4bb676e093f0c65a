/*
 * Reads the battery's last broadcast state once and turns it into a charging flag, the raw plug
 * type and a percentage rounded to two decimals. No receiver stays registered, and a missing
 * intent or extra falls back to a default value.
 */
package com.ralterix.android.sysinfo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlin.math.roundToLong

object BatteryStatusProvider {

    data class BatteryStatus(
        val isCharging: Boolean = false,
        val chargingType: Int = -1,
        val levelPercentage: Double = 0.0
    )

    /**
     * Rounds to two decimals: 33.333 becomes 3333.3, rounds to 3333, then 33.33; NaN makes
     * roundToLong throw, so the value comes back unrounded.
     */
    private fun round2(value: Double): Double {
        return try {
            (value * 100).roundToLong() / 100.0
        } catch (e: Exception) {
            value
        }
    }

    private fun getBatteryStatusIntent(context: Context): Intent? {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver only fetches the sticky ACTION_BATTERY_CHANGED intent, which is null if
        // none has been broadcast yet.
        return context.registerReceiver(null, intentFilter)
    }

    fun getBatteryStatus(context: Context): BatteryStatus {
        val batteryStatusIntent = getBatteryStatusIntent(context) ?: return BatteryStatus()

        val status: Int = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery counts as charging.
        val isCharging: Boolean =
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

        val chargingType: Int = batteryStatusIntent.getIntExtra(
            BatteryManager.EXTRA_PLUGGED,
            -1
        )

        val level: Int = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale: Int = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val levelPercentage: Double = if (level == -1 || scale == -1) {
            0.0
        } else {
            val batteryPct = level / scale.toFloat() * 100.0
            round2(batteryPct)
        }
        return BatteryStatus(
            isCharging = isCharging,
            chargingType = chargingType,
            levelPercentage = levelPercentage
        )
    }

}
