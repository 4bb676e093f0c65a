package com.ralterix.android.ad.core

/**
 * 隐私协议弹窗相关方法的回调
 */
interface PrivacyDialogBlockChain {

    /**
     * 当前用户隐私协议情况后，调用该方法处理同意后的逻辑，如展示另一个弹窗该弹窗关闭后，再继续一系列桥接逻辑；
     */
    fun onAccept(afterCall: () -> Unit)

    /**
     * 当前用户点击拒绝。如关闭开屏页，退出app
     */
    fun onDenied()
}
