package com.ralterix.android.ad.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * 进程内缓存，进程结束即清空
 */
internal class MemoryCache : Cache<String> {

    private val values = ConcurrentHashMap<String, Any>()

    private fun put(key: String, value: Any?): Boolean {
        if (value == null) {
            values.remove(key)
        } else {
            values[key] = value
        }
        return true
    }

    override fun set(key: String, value: Int?): Boolean = put(key, value)

    override fun set(key: String, value: Float?): Boolean = put(key, value)

    override fun set(key: String, value: String?): Boolean = put(key, value)

    override fun set(key: String, value: Long?): Boolean = put(key, value)

    override fun set(key: String, value: Boolean?): Boolean = put(key, value)

    override fun getOrDefault(key: String, defaultValue: Boolean): Boolean =
        getBooleanOrNull(key) ?: defaultValue

    override fun getOrDefault(key: String, defaultValue: Int): Int =
        getIntOrNull(key) ?: defaultValue

    override fun getOrDefault(key: String, defaultValue: Float): Float =
        getFloatOrNull(key) ?: defaultValue

    override fun getOrDefault(key: String, defaultValue: String): String =
        getStringOrNull(key) ?: defaultValue

    override fun getOrDefault(key: String, defaultValue: Long): Long =
        getLongOrNull(key) ?: defaultValue

    override fun getBooleanOrNull(key: String): Boolean? = values[key] as? Boolean

    override fun getIntOrNull(key: String): Int? = values[key] as? Int

    override fun getFloatOrNull(key: String): Float? = values[key] as? Float

    override fun getStringOrNull(key: String): String? = values[key] as? String

    override fun getLongOrNull(key: String): Long? = values[key] as? Long

    override fun clear() {
        values.clear()
    }

    override fun remove(key: String): Boolean {
        values.remove(key)
        return true
    }
}
