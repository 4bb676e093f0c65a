/*
 * Builds a new Retrofit on each call. The base URL comes from a system property or the default,
 * and JSON is handled by the shared Gson.
 */
package com.ralterix.android.ad.network

import com.ralterix.android.ad.utils.AdLog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkFactory {

    /** 系统属性：广告服务端地址 */
    private const val SERVER_URL_PROPERTY = "ad.server.url"

    private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8080/"

    fun createRetrofit(): Retrofit {
        // Retrofit rejects a base URL that does not end in a slash, so any property value needs
        // the trailing slash.
        val baseUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL)
        AdLog.d(AdLog.AdHttpTag, "create retrofit with base url $baseUrl")
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
            .build()
    }
}
