package com.ralterix.android.ad.network

/**
 * 网络请求结果
 */
sealed class Result<out T> {

    /** 请求中 */
    class Loading : Result<Nothing>()

    /** 请求成功 */
    data class Success<out T>(val data: T) : Result<T>()

    /** 请求失败，业务码或异常见 error */
    data class Error(val error: BusinessException) : Result<Nothing>()
}
