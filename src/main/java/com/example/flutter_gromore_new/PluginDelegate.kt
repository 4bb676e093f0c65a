/*
 * Bridges Flutter to a native ad SDK. Dart method calls arrive in onMethodCall, which starts the
 * SDK, sets the VIP flag, opens splash screens and shows reward or interstitial ads. The two ad
 * calls report progress as AdEvent maps through the sink held while Dart listens. A second event
 * channel sends workflow prompts ("privacy", "vipDialog") to Dart. The message channel brings the
 * user's answer back and resumes the chain saved when that prompt was raised. Construction
 * registers both extra channels and publishes this delegate through a weak static reference.
 */
package com.example.flutter_gromore_new

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.example.flutter_gromore_new.ad.AdParamsProviderImpl
import com.example.flutter_gromore_new.ad.AppInfoProviderImpl
import com.example.flutter_gromore_new.ad.ChannelInfoProviderImpl
import com.example.flutter_gromore_new.ad.SplashAdViewImpl
import com.example.flutter_gromore_new.event.AdEvent
import com.example.flutter_gromore_new.page.splash.AdSplashActivity
import com.example.flutter_gromore_new.page.splash.BaseSplashActivity
import com.example.flutter_gromore_new.view.NativeViewFactory
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.core.VipDialogBlockChain
import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.workflow.WorkFlows
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.lang.ref.WeakReference

/**
 * 插件通用委托处理类
 */
class PluginDelegate(
    private val activity: Activity,
    private val flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
) : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    /**
     * Set by onListen and cleared by onCancel; while it is null, addEvent drops every event.
     */
    private var eventSink: EventChannel.EventSink? = null
    /**
     * Sink of the work_flow channel; a prompt raised while Dart is not listening is lost, because
     * the ?. call finds null.
     */
    private var workFlowEventSink: EventChannel.EventSink? = null
    private var messageChannel: BasicMessageChannel<Any>? = null
    private val tag = "cqw"
    /**
     * Saved when the workflow asks for the privacy prompt, so the later "receive-privacy" message
     * resumes that same chain.
     */
    private lateinit var privacyChain: PrivacyDialogBlockChain
    /**
     * Saved when the workflow asks for the VIP dialog and resumed by any message that matches
     * neither privacy string.
     */
    private lateinit var vipDialogChain: VipDialogBlockChain

    init {
        // Each new delegate replaces the previous one here, and the weak reference does not keep
        // it alive.
        instance = WeakReference(this)
        addMessageListener()
        addWorkFlowEventListener()
    }

    /**
     * Null whenever Dart is not listening on the work_flow channel.
     */
    fun getWorkFlowEventSink(): EventChannel.EventSink? {
        return workFlowEventSink
    }

    /**
     * 注册原生View
     */
    fun registerNativeView() {
        val platformViewRegistry = flutterPluginBinding.platformViewRegistry
        val messenger = flutterPluginBinding.binaryMessenger
        // Passes this delegate to the factory, so created views can reach the activity and
        // addEvent.
        platformViewRegistry.registerViewFactory(
            FEED_VIEW_TYPEID,
            NativeViewFactory(messenger, this)
        )
    }

    /**
     * 获取Activity实例
     */
    fun getActivity(): FragmentActivity? {
        // Returns null when the host is a plain Activity rather than a FragmentActivity.
        return activity as? FragmentActivity
    }

    /**
     * 处理Flutter方法调用
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A method name not listed here gets no call on result at all.
        when (call.method) {
            "initAd" -> initAd(call, result)
            "isShowAd" -> {
                Log.d(tag, "AdSdkVip=${AdSdk.isVip()}")

                // Answers the inverse of the VIP flag: false for VIP, true otherwise.
                if(AdSdk.isVip()){
                    result.success(false)
                }else{
                    result.success(true)
                }
            }
            "getOAID" -> {
                result.success(AdLocalCache.oaid)
            }
            // These answer at once; what the ad or the flow does next goes out as events.
            "showRewardVideoAd" -> { showRewardVideoAd(call); result.success(null) }
            "showInterstitialAd" -> { showInterstitialAd(call); result.success(null) }
            "initAdForSplash" -> { initAdForSplash(); result.success(null) }
            "showSplashAd" -> { showSplashAd(); result.success(null) }
            "startHomeWorkFlow" -> { startHomeWorkFlow(); result.success(null) }
            "setIsMember" -> {
                // isMember-----1-会员，0-非会员
                val isMember = call.argument<String>("isMember")?.toIntOrNull() ?: 0
                // 回传的是否是会员信息
                AdSdk.setVip(1 == isMember)
                // Parsing matches initAd: "1" gives VIP, while "0", any other number, a
                // non-numeric string or a missing argument all give non-VIP.
                result.success(true)
            }
            "getBusinessId" -> {
                result.success(AdConfigCache.businessId)
            }
            "getApiVersion" -> {
                result.success(AdSdk.apiVersion)
            }
        }
    }

    private fun addMessageListener() {
        // Messages are cast to String below, so this channel expects plain strings from Dart.
        messageChannel = BasicMessageChannel<Any>(
            flutterPluginBinding.binaryMessenger,
            "flutter_gromore_new_message",
            StandardMessageCodec()
        )
        messageChannel?.setMessageHandler { message, reply ->
            Log.d(tag, "Receive Message From Flutter------>>$message")
            // "receive-splash-privacy" only records agreement locally and touches no chain, while
            // any other string, including an empty one, is taken as acceptance of the VIP dialog.
            if ((message as String) == "receive-privacy") {
                privacyChain.onAccept { }
            } else if (message == "receive-splash-privacy") {
                //公立入口-splash启动时-隐私弹窗逻辑
                AdLocalCache.isPrivacyAgree = true
            } else {
                vipDialogChain.onAccept({ })
            }
            // Replies null after every branch, so the Dart send completes.
            reply.reply(null)
        }
    }

    /**
     * 添加工作流事件监听器
     */
    private fun addWorkFlowEventListener() {
        EventChannel(
            flutterPluginBinding.binaryMessenger,
            "flutter_gromore_new_event/work_flow"
        ).setStreamHandler(object : EventChannel.StreamHandler {
            // A null sink is ignored, which leaves any earlier sink in place.
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                events?.let {
                    workFlowEventSink = it
                }
            }

            override fun onCancel(arguments: Any?) {
                workFlowEventSink = null
            }
        })
    }

    private fun showRewardVideoAd(call: MethodCall) {
        // Without an initialised SDK this returns silently, and Dart receives no event for the
        // request.
        if (!AdSdk.isSdkInit()) return

        // The adUUID tags every event for this request so Dart can match them; a missing value
        // becomes "" in the events.
        val adUUID = call.argument<String>("adUUID")
        Log.d(tag, "11==$adUUID")
        // The three callbacks become onShow, onReward and onInValid events, each with an empty
        // extra map.
        AdLoaders.startRewardAd(
            activity,
            {
                addEvent(
                    AdEvent(
                        "rewardType", "onShow",
                        adUUID ?: "", HashMap()
                    )
                )
            },
            {
                addEvent(
                    AdEvent(
                        "rewardType", "onReward",
                        adUUID ?: "", HashMap()
                    )
                )
            },
            {
                addEvent(
                    AdEvent(
                        "rewardType", "onInValid",
                        adUUID ?: "", HashMap()
                    )
                )
            },
        )
    }

    private fun showInterstitialAd(call: MethodCall) {
        // Same silent return as the reward ad when the SDK is not initialised.
        if (!AdSdk.isSdkInit()) return
        val adUUID = call.argument<String>("adUUID") ?: ""
        // The callbacks in order become onLoaded, onShow and onClose events for the same adUUID.
        AdLoaders.startInterstitialAd(
            activity,
            {
                addEvent(
                    AdEvent(
                        "interstitialType",
                        "onLoaded", adUUID, HashMap()
                    )
                )
            }, {
                addEvent(
                    AdEvent(
                        "interstitialType",
                        "onShow", adUUID, HashMap()
                    )
                )
            }, {
                addEvent(
                    AdEvent(
                        "interstitialType",
                        "onClose", adUUID, HashMap()
                    )
                )
            }
        )
    }

    private fun initAdForSplash() {
        // Started from the plugin's activity with no flags, so the splash screen opens above the
        // Flutter screen.
        val intent = Intent(activity, BaseSplashActivity::class.java)
        activity.startActivity(intent)
    }

    private fun showSplashAd() {
        val intent = Intent(activity, AdSplashActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 初始化sdk核心
     */
    private fun initAd(call: MethodCall, result: MethodChannel.Result) {
        // Every provider reads from the same call arguments; a missing accessPem or umKey becomes
        // an empty string.
        val application = activity.application
        val adConfig = AdConfig(
            AppInfoProviderImpl(call),
            AdParamsProviderImpl(call),
            channelInfoProvider = ChannelInfoProviderImpl(call),
            splashAdView = SplashAdViewImpl(
                call.argument("splashBackground"),
                call.argument("progressColor"),
                call.argument("progressText"),
                call.argument("progressTextColor"),
                call.argument("progressBackgroundColor"),
                call.argument("progressMarginBottom"),
                call.argument("thumbIcon"),
            ),
            accessPem = call.argument("accessPem") ?: "",
            umengAppKey = call.argument("umKey") ?: ""
        )
        // The VIP flag is applied right after init, and true is returned once both are done.
        AdSdk.init(application, adConfig)

        // isMember-----1-会员，0-非会员
        val isMember = call.argument<String>("isMember")?.toIntOrNull() ?: 0
        // Example: "1" parses to 1 and sets VIP; "yes" gives null from toIntOrNull, falls back to
        // 0 and clears it.
        Log.d(tag, "isMember= $isMember")

        // 回传的是否是会员信息
        AdSdk.setVip(1 == isMember)
        result.success(true)
    }

    private fun startHomeWorkFlow() {
        // Prompts are relayed through runOnUiThread, because Flutter event sinks must be called on
        // the platform thread.
        WorkFlows.startMainFlow(activity, object : WorkFlows.MainFlowCallback {

            override fun onFlowComplete() {
                // Only the interface default runs on completion, and nothing is sent to Dart.
                super.onFlowComplete()
            }

            override fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean) {
                // The chain is stored before Dart is notified, so the reply message finds it.
                privacyChain = chain
                activity.runOnUiThread {
                    workFlowEventSink?.success("privacy")
                }
            }

            override fun showVipDialog(chain: VipDialogBlockChain) {
                vipDialogChain = chain
                activity.runOnUiThread {
                    workFlowEventSink?.success("vipDialog")
                }
            }
        })
    }

    /**
     * AdEvents become maps and are posted on the UI thread; any other value is sent directly on
     * the calling thread.
     */
    fun addEvent(event: Any) {
        if (eventSink != null) {
            when (event) {
                is AdEvent -> {
                    Log.d(tag, "EventChannel addEvent event:" + event.toMap())
                    activity.runOnUiThread {
                        eventSink?.success(event.toMap())
                    }
                }
                else -> eventSink?.success(event)
            }
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        // A null sink is ignored, so an earlier listener stays attached.
        if (events != null) {
            Log.d(tag, "EventChannel onListen arguments:$arguments")
            eventSink = events
        }
    }

    override fun onCancel(arguments: Any?) {
        Log.d(tag, "EventChannel onCancel")
        eventSink = null
    }

    companion object {
        /**
         * View type id that Dart must use to create the feed platform view.
         */
        const val FEED_VIEW_TYPEID = "plugins.com.hncj.flutter/feed_view"
        var instance: WeakReference<PluginDelegate>? = null
    }
}
