/*
 * Turns a network call that returns ApiResponse into a Result, either once as a suspend call or as
 * a Flow that starts with Loading. Each variant runs the call on the given dispatcher, which is IO
 * by default. On a successful response it runs successCall and then wraps the data. An
 * unsuccessful response becomes a BusinessException with the response's code and msg, and anything
 * thrown goes through handleException.
 */
package com.ralterix.android.ad.network

import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

object ResultTransformer {

    /**
     * Delegates to the transforming overload with an identity transformer, so the data comes back
     * unchanged.
     */
    suspend fun <T> asResult(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Result<T> = asResult(networkCall, successCall, { it }, dispatcher)

    suspend fun <T, R> asResult(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        transformer: (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Result<R> = withContext(dispatcher) {
        try {
            val response = networkCall()
            if (response.isSuccessful()) {
                // The inner try makes failures in successCall or transformer return an Error
                // instead of escaping, and the outer catch covers networkCall itself.
                try {
                    successCall(response)
                    Result.Success(transformer(response.data))
                } catch (e: Throwable) {
                    handleException(e)
                }
            } else {
                Result.Error(BusinessException(response.code, response.msg))
            }

        } catch (e: Throwable) {
            handleException(e)
        }
    }

    fun <T, R> asResultFlow(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        transform: (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Flow<Result<R>> = flow {
        // Loading is emitted first. flowOn moves this block onto the dispatcher, and the catch
        // placed after it turns an exception from networkCall, successCall or transform into one
        // final Error emission.
        emit(Result.Loading())
        val response = networkCall()
        if (response.isSuccessful()) {
            successCall(response)
            emit(Result.Success(transform(response.data)))
        } else {
            emit(Result.Error(BusinessException(response.code, response.msg)))
        }
    }.flowOn(dispatcher)
        .catch { throwable ->
            emit(handleException(throwable))
        }

    fun <T> asResultFlow(
         networkCall: suspend () -> ApiResponse<T>,
         successCall: suspend (ApiResponse<T>) -> Unit = {},
         dispatcher: CoroutineDispatcher = Dispatchers.IO
     ): Flow<Result<T>> = flow {
         // Same sequence as the transforming flow, but emits response.data as is.
         emit(Result.Loading())
         val response = networkCall()
         if (response.isSuccessful()) {
             successCall(response)
             emit(Result.Success(response.data))
         } else {
             emit(Result.Error(BusinessException(response.code, response.msg)))
         }
     }.flowOn(dispatcher)
         .catch { throwable ->
             emit(handleException(throwable))
         }

    // Maps a failure to Result.Error, preferring the server's error body when it can be parsed
    internal fun handleException(e: Throwable): Result.Error {
        AdLog.e("CJAdSdk.AdHttp",e)
        return if (e is HttpException){
            // A 403 skips the error body and always maps to code -100 with the exception message.
            if (e.code() == 403){
                Result.Error(BusinessException(-100, e.message))
            }else{
                val errorBody = e.response()?.errorBody()
                if (errorBody != null){
                    try {
                        // A body that parses to an ApiResponse with code 5 and msg "x" becomes
                        // BusinessException(5, "x"); an empty body makes Gson return null, which
                        // takes the -100 branch.
                        val apiResponse = GsonFactory.gson.fromJson(errorBody.charStream(), ApiResponse::class.java)
                        if (apiResponse != null){
                            Result.Error(BusinessException(apiResponse.code, apiResponse.msg))
                        }else{
                            Result.Error(BusinessException(-100, e.message))
                        }
                    }catch (e:Exception){
                        // This e is the parse exception, so its message replaces the HTTP one.
                        Result.Error(BusinessException(-100, e.message))
                    }
                }else{
                    Result.Error(BusinessException(-100, e.message))
                }
            }
        }  else {
            // Errors other than HTTP errors, such as I/O failures, get code -100 with their own
            // message.
            Result.Error(BusinessException(-100, e.message))
        }
    }

}
