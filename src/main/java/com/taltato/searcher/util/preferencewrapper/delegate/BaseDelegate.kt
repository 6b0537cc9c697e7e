/*
 * Resolves the storage key for all delegates: the explicit key if given, else the property name,
 * so renaming an unkeyed property moves its data.
 */
package com.taltato.searcher.util.preferencewrapper.delegate

import com.taltato.searcher.util.preferencewrapper.EZPref
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseDelegate<T>(private val key: String?) : ReadWriteProperty<EZPref, T> {

    protected fun key(property: KProperty<*>): String {
        return key ?: property.name
    }
}
