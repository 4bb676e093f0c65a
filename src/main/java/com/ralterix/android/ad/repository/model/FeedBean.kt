package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.core.R

/**
 * 本地信息流广告
 *
 * @param topUrl 顶部图片
 * @param url 主图
 * @param title 标题
 * @param intro 简介
 * @param buttonText 按钮文字
 * @param buttonTextColor 按钮文字颜色，如 "#FFFFFF"
 * @param buttonColor 按钮颜色
 * @param buttonBorderColor 按钮边框颜色
 * @param jumpType 跳转类型，见 JumpHelper
 * @param jumpUrl 跳转地址
 * @param adPlatform 展示的广告平台标识："1" 穿山甲，"3" 优量汇，"5" 百度，"7" 快手
 * @param template 模板编号 1..7
 */
data class FeedBean(
    val topUrl: String? = null,
    val url: String? = null,
    val title: String? = null,
    val intro: String? = null,
    val buttonText: String? = null,
    val buttonTextColor: String? = null,
    val buttonColor: String? = null,
    val buttonBorderColor: String? = null,
    val jumpType: String? = null,
    val jumpUrl: String? = null,
    val adPlatform: String? = null,
    val template: Int = 1
) {

    /** 模板编号对应的布局，编号未知时使用模板 1 */
    val layoutRes: Int
        get() = when (template) {
            2 -> R.layout.layout_template_feed_2
            3 -> R.layout.layout_template_feed_3
            4 -> R.layout.layout_template_feed_4
            5 -> R.layout.layout_template_feed_5
            6 -> R.layout.layout_template_feed_6
            7 -> R.layout.layout_template_feed_7
            else -> R.layout.layout_template_feed_1
        }
}
