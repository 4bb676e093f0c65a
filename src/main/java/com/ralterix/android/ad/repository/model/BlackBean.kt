package com.ralterix.android.ad.repository.model

/**
 * 黑名单查询结果
 *
 * @param isBlack "1" 命中黑名单，"0" 未命中
 */
data class BlackBean(
    val isBlack: String? = null
)
