/*
 * Turns a cache factory into a delegate provider that backs each String property with a
 * StringCacheDelegate given that factory.
 */
package com.ralterix.android.ad.cache

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty

internal val stringCache: (() -> Cache<String>) -> PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, String>> = {
    PropertyDelegateProvider { thisRef: Any?, _ ->
        StringCacheDelegate(it)
    }
}
