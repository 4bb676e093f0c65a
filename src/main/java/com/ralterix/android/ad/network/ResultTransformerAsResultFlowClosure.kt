/*
 * Emits Loading, performs the network call, then emits either Success with the data or Error
 * wrapping the server's code and message.
 */
package com.ralterix.android.ad.network

import kotlinx.coroutines.flow.FlowCollector

/**
 * 执行网络请求的流程处理
 */
internal class ResultTransformerAsResultFlowClosure<T>(
    private val networkCall: suspend () -> ApiResponse<T>,
    private val successCall: suspend (ApiResponse<T>) -> Unit
) : suspend (FlowCollector<Result<T>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<T>>) {
        collector.emit(Result.Loading())
        val apiResponse = networkCall()
        if (apiResponse.isSuccessful()) {
            // successCall runs before Success is emitted, so its side effects are in place when
            // collectors react. If successCall throws, no Success is emitted.
            successCall(apiResponse)
            collector.emit(Result.Success(apiResponse.data))
        } else {
            collector.emit(Result.Error(BusinessException(apiResponse.code, apiResponse.msg)))
        }
    }
}
