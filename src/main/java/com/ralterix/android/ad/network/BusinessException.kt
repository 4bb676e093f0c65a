package com.ralterix.android.ad.network

/**
 * 业务异常：服务端返回的错误码与消息，或请求失败时的 -100
 */
class BusinessException(
    val errorCode: Int,
    val errorMessage: String?
) : Exception(errorMessage)
