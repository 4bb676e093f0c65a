package com.ralterix.android.ad.cache

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableCacheProperty<V> : ReadWriteProperty<Any?, V> {

    /** Called just before the change is committed. Returns true if the change should be committed. */
    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /** Called just after the change is committed. */
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}
}
