package com.ralterix.android.ad.cache

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** 以属性名为键、读写 cacheProvider 给出的缓存的属性，未保存时为 defaultValue */
internal fun <V : Any> valueCache(
    defaultValue: V,
    cacheProvider: () -> Cache<String>
): PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, V>> = PropertyDelegateProvider { _, _ ->
    ValueCacheDelegate(defaultValue, cacheProvider)
}

/**
 * 以属性名为键、读写 cacheProvider 给出的缓存的属性（Boolean、Int、Long、Float 或 String），未保存时为 defaultValue
 */
internal open class ValueCacheDelegate<V : Any>(
    private val defaultValue: V,
    private val cacheProvider: () -> Cache<String>
) : ObservableCacheProperty<V>() {

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = cacheProvider().get(property.name)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val cache = cacheProvider()
        val oldValue = cache.get(property.name)
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        when (value) {
            is Boolean -> cache.set(property.name, value)
            is Int -> cache.set(property.name, value)
            is Long -> cache.set(property.name, value)
            is Float -> cache.set(property.name, value)
            is String -> cache.set(property.name, value)
        }
        afterChange(property, oldValue, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun Cache<String>.get(key: String): V = when (defaultValue) {
        is Boolean -> getOrDefault(key, defaultValue)
        is Int -> getOrDefault(key, defaultValue)
        is Long -> getOrDefault(key, defaultValue)
        is Float -> getOrDefault(key, defaultValue)
        is String -> getOrDefault(key, defaultValue)
        else -> throw IllegalArgumentException("unsupported cache value type: ${defaultValue::class}")
    } as V
}
