package com.ralterix.android.ad.cache

/**
 * 键值缓存。set 传入 null 时移除该键。
 */
interface Cache<K> {

    fun set(key: K, value: Int?): Boolean

    fun set(key: K, value: Float?): Boolean

    fun set(key: K, value: String?): Boolean

    fun set(key: K, value: Long?): Boolean

    fun set(key: K, value: Boolean?): Boolean

    fun getOrDefault(key: K, defaultValue: Boolean): Boolean

    fun getOrDefault(key: K, defaultValue: Int): Int

    fun getOrDefault(key: K, defaultValue: Float): Float

    fun getOrDefault(key: K, defaultValue: String): String

    fun getOrDefault(key: K, defaultValue: Long): Long

    fun getBooleanOrNull(key: K): Boolean?

    fun getIntOrNull(key: K): Int?

    fun getFloatOrNull(key: K): Float?

    fun getStringOrNull(key: K): String?

    fun getLongOrNull(key: K): Long?

    fun clear()

    fun remove(key: K): Boolean
}
