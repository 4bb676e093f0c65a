/*
 * Reads channel and realChannel from a Flutter MethodCall on each access; a missing channel
 * becomes an empty string, a missing realChannel becomes "000".
 */
package com.example.flutter_gromore_new.ad

import com.ralterix.android.ad.core.config.ChannelInfoProvider

import io.flutter.plugin.common.MethodCall

/**
 * 渠道信息 Provider 实现
 */
class ChannelInfoProviderImpl(private val call: MethodCall) : ChannelInfoProvider {
    override val channel: String get() = call.argument<String>("channel") ?: ""
    override val realChannel: String get() = call.argument<String>("realChannel") ?: "000"
}
