/*
 * Has the shape of a Flow.catch action: it turns any thrown error into a Result through
 * ResultTransformer.handleException and emits that Result.
 */
package com.ralterix.android.ad.network

import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理请求异常的流程转换
 */
internal class ResultTransformerAsResultFlowCatchClosure<T> : suspend (FlowCollector<Result<T>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<T>>, e: Throwable) {
        collector.emit(ResultTransformer.handleException(e))
    }
}
