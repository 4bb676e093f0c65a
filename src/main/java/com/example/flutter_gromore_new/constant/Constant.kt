/*
 * String keys shared with the Flutter side: the RECEIVE_ values name callbacks that arrive from
 * Flutter, and the SEND_ values are messages the splash activities push to Flutter through the
 * workflow event sink.
 */
package com.example.flutter_gromore_new.constant

class Constant {
    companion object {

        //接受来自flutter 的方法回调
        const val RECEIVE_PRIVACY = "receive-privacy"
        const val RECEIVE_VIP_DIALOG = "receive-vip"
        const val RECEIVE_SPLASH_PRIVACY = "receive-splash-privacy"

        /**
         *  发送给flutter的消息常量
         */
        //隐私协议弹框
        const val SEND_PRIVACY = "privacy"
        const val SEND_VIP_DIALOG = "vipDialog"
        //冷启动结束
        const val SEND_START_OVER = "startover"
        //启动 首页
        const val SEND_START_HOME = "startHome"

        //启动页面隐私协议弹框
        const val SEND_SPLASH_PRIVACY = "splash-privacy"
    }
}
