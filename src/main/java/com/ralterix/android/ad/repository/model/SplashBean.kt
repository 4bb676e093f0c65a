package com.ralterix.android.ad.repository.model

/**
 * 本地开屏广告
 *
 * @param img1_url 背景图
 * @param img2_url 可点击的图片
 * @param img3_url 可点击的图片
 * @param jump_type 跳转类型，见 JumpHelper
 * @param jump_url 跳转地址
 * @param isShakeEnabled 是否开启摇一摇
 * @param trigger 摇一摇触发的加速度阈值
 * @param angle 摇一摇触发的角度阈值
 */
data class SplashBean(
    val img1_url: String? = null,
    val img2_url: String? = null,
    val img3_url: String? = null,
    val jump_type: String? = null,
    val jump_url: String? = null,
    val isShakeEnabled: Boolean = false,
    val trigger: Int = 0,
    val angle: Int = 0
)
