package com.ralterix.android.ad.cache

import kotlin.reflect.KProperty

/**
 * 以属性名为键、读写 cacheProvider 给出的缓存的字符串属性，未保存时为 ""
 */
internal class StringCacheDelegate(
    private val cacheProvider: () -> Cache<String>
) : ObservableCacheProperty<String>() {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        cacheProvider().getOrDefault(property.name, "")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        val cache = cacheProvider()
        val oldValue = cache.getOrDefault(property.name, "")
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        cache.set(property.name, value)
        afterChange(property, oldValue, value)
    }
}
