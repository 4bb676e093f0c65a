package com.ralterix.android.ad.network

import com.ralterix.android.ad.utils.AdLog
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkFactory {

    /** 系统属性：广告服务端地址 */
    private const val SERVER_URL_PROPERTY = "ad.server.url"

    private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8080/"

    private const val TIMEOUT_SECONDS = 15L

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    fun createRetrofit(): Retrofit {
        // Retrofit 要求 baseUrl 以 / 结尾
        val baseUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL)
            .let { if (it.endsWith("/")) it else "$it/" }
        AdLog.d(AdLog.AdHttpTag, "create retrofit with base url $baseUrl")
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
            .build()
    }
}
