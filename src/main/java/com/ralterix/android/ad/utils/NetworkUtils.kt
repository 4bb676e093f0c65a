/*
 * Tracks whether any internet-capable cellular or Wi-Fi network is up by registering itself with
 * ConnectivityManager. onAvailable and onLost maintain the set of live networks and publish the
 * result to a StateFlow, which stays false until init has run and the system reports a network.
 */
package com.ralterix.android.ad.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * @description  网络连接状态监听
 */
object NetworkUtils : ConnectivityManager.NetworkCallback() {

    private val _networkStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val networkStateFlow: StateFlow<Boolean> = _networkStateFlow.asStateFlow()

    // The networks now available: on a switch the new one comes up before the old one is lost
    private val networks = mutableSetOf<Network>()

    fun init(context: Context) {
        // Transport types added to one request match a network with any of them, so either
        // cellular or Wi-Fi qualifies.
        val networkBuilder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)//网络可用的特征
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)//移动数据或者蜂窝网络
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)//WIFI
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerNetworkCallback(
            networkBuilder.build(),
            NetworkUtils
        )
    }

    /**
     * 网络是否连接
     * @return Boolean
     */
    fun isNetworkConnected(): Boolean {
        return _networkStateFlow.value
    }

    override fun onAvailable(network: Network) {
        networks.add(network)
        // StateFlow ignores a value equal to the current one, so collectors see no new emission
        // when a second network comes up.
        _networkStateFlow.value = true
        AdLog.d(AdLog.AdHttpTag,"network onAvailable")
    }

    override fun onLost(network: Network) {
        networks.remove(network)
        // Example: with Wi-Fi and cellular both up, losing Wi-Fi leaves cellular in the set, so
        // the flag stays true.
        _networkStateFlow.value = networks.isNotEmpty()
        AdLog.d(AdLog.AdHttpTag,"network onLost")
    }
}
