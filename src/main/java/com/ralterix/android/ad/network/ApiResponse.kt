package com.ralterix.android.ad.network

import com.ralterix.android.ad.core.ErrorCode

/**
 * 服务端统一返回结构
 *
 * @param code 业务码，ErrorCode.Success 表示成功
 * @param msg 业务消息
 * @param data 数据
 */
data class ApiResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T
) {

    fun isSuccessful(): Boolean = code == ErrorCode.Success
}
