package com.example.flutter_gromore_new.event

object AdEventAction {
    //广告show广播 UI 视图呈现
    const val onShow = "onShow"
    //广告close   UI 视图 呈现消失
    const val onClose = "onClose"
    //广告加载  开始请求广告物料
    const val onLoaded = "onLoaded"
    //  广告奖励 触发onReward 回调时，才执行该方法。
    const val onReward = "onReward"
    /* 激励视频不满足触发广告行为 */
    const val onInValid = "onInValid"
    //  动作执行完成
    const val onFinished = "onFinished"
}
