/*
 * Answers device-environment questions from Build tags, su files on known paths, the global ADB
 * setting, telephony SIM state, network transports and the proxy setting. Each check reads current
 * state on every call, and a system service that cannot be cast gives false.
 */
package com.ralterix.android.sysinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.File

object OsDataProvider {

    private val suPaths = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/data/local/bin/su",
        "/data/local/xbin/su",
        "/su/bin/su"
    )

    /**
     * 系统以测试签名构建，或存在 su 程序
     */
    fun isDeviceRooted(): Boolean {
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) {
            return true
        }
        // True as soon as any listed path exists; only existence is checked, not whether the file
        // runs.
        return suPaths.any { File(it).exists() }
    }

    /**
     * 是否开启了 USB 调试
     */
    fun isAdbEnabled(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
    }

    /**
     * 是否插入了 SIM 卡
     */
    fun hasSimCard(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return false
        val simState = telephonyManager.simState
        // Any state other than absent or unknown, such as locked or not ready, counts as having a
        // SIM.
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN
    }

    /**
     * 当前网络是否经过 VPN
     */
    fun hasVpn(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // From API 23 only the active network is checked; older versions check every network, so a
        // VPN on a non-default network also counts there.
        val networks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            listOfNotNull(connectivityManager.activeNetwork)
        } else {
            @Suppress("DEPRECATION")
            connectivityManager.allNetworks.toList()
        }
        return networks.any {
            connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
    }

    /**
     * 是否设置了 http 代理
     */
    fun hasProxy(context: Context): Boolean {
        // From API 23 the connectivity manager's default proxy is read, and before that the
        // http.proxyHost system property; an empty host counts as no proxy.
        val host = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager?.defaultProxy?.host
        } else {
            System.getProperty("http.proxyHost")
        }
        return !host.isNullOrEmpty()
    }
}
