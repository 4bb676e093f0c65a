package com.ralterix.android.ad.core.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * 本地广告模板
 */
interface AdTemplateView<T : Any> {
    /**
     * 创建模板
     */
    fun createView(inflater: LayoutInflater, layoutRes: Int): View

    /**
     * 填充数据
     */
    fun bindTemplate(context: Context, data: T)

}
