/*
 * Adapts an MMKV key-value store to the Cache<String> interface by mapping each typed setter to
 * kv.encode and each getter to the matching kv.decode call. The Int, Float, Long and Boolean
 * setters turn a null value into a removal of the key. Every setter logs the key and value at
 * debug level under TAG.
 */
package com.ralterix.android.ad.cache

import com.ralterix.android.ad.utils.AdLog
import com.tencent.mmkv.MMKV

private const val TAG = "CJAdSdk.MMKV"

internal class MMKVCache(
    private val kv: MMKV
) : Cache<String> {
    override fun set(key: String, value: Int?): Boolean {
        AdLog.d(TAG, "set value $value to key $key")
        return when (value) {
            null -> remove(key)
            else -> kv.encode(key, value)
        }
    }

    override fun set(key: String, value: Float?): Boolean {
        AdLog.d(TAG, "set value $value to key $key")
        return when (value) {
            null -> remove(key)
            else -> kv.encode(key, value)
        }
    }

    /**
     * Unlike the other setters, a null string is passed straight to kv.encode and does not go
     * through remove.
     */
    override fun set(key: String, value: String?): Boolean {
        AdLog.d(TAG, "set value $value to key $key")
        return kv.encode(key, value)
    }

    override fun set(key: String, value: Long?): Boolean {
        AdLog.d(TAG, "set value $value to key $key")
        return when (value) {
            null -> remove(key)
            else -> kv.encode(key, value)
        }
    }

    override fun set(key: String, value: Boolean?): Boolean {
        AdLog.d(TAG, "set value $value to key $key")
        return when (value) {
            null -> remove(key)
            else -> kv.encode(key, value)
        }
    }

    override fun getOrDefault(key: String, defaultValue: Boolean): Boolean =
        kv.decodeBool(key, defaultValue)

    override fun getBooleanOrNull(key: String): Boolean? =
        kv.decodeBool(key)

    override fun getOrDefault(key: String, defaultValue: Int): Int =
        kv.decodeInt(key, defaultValue)

    override fun getOrDefault(key: String, defaultValue: Float): Float =
        kv.decodeFloat(key, defaultValue)

    /**
     * The Elvis fallback keeps the result non-null even when decodeString returns null despite
     * being given a default.
     */
    override fun getOrDefault(key: String, defaultValue: String): String =
        kv.decodeString(key, defaultValue) ?: defaultValue

    override fun getOrDefault(key: String, defaultValue: Long): Long =
        kv.decodeLong(key, defaultValue)

    override fun getIntOrNull(key: String): Int? =
        kv.decodeInt(key)

    override fun getFloatOrNull(key: String): Float? =
        kv.decodeFloat(key)

    override fun getStringOrNull(key: String): String? =
        kv.decodeString(key)

    override fun getLongOrNull(key: String): Long? =
        kv.decodeLong(key)

    override fun clear() {
        kv.clearAll()
    }

    /**
     * The result is always true because removeValueForKey reports nothing, so a null write through
     * a setter also reports success.
     */
    override fun remove(key: String): Boolean {
        kv.removeValueForKey(key)
        return true
    }
}
