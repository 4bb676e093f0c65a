/*
 * Maps the client, appName, version and projectId arguments of a Flutter MethodCall onto
 * AppInfoProvider properties, reading the call on each access and returning an empty string for
 * any absent argument.
 */
package com.example.flutter_gromore_new.ad

import com.ralterix.android.ad.core.config.AppInfoProvider

import io.flutter.plugin.common.MethodCall

/**
 * MethodCall 参数注入 Provider 实现
 * Framework 通过此接口消费调用者的参数，不感知 MethodCall 细节
 */
class AppInfoProviderImpl(private val call: MethodCall) : AppInfoProvider {
    override val appClient: String get() = call.argument<String>("client") ?: ""
    override val appName: String get() = call.argument<String>("appName") ?: ""
    override val version: String get() = call.argument<String>("version") ?: ""
    override val projectId: String get() = call.argument<String>("projectId") ?: ""
}
