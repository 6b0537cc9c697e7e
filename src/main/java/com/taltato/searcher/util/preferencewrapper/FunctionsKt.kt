/*
 * Factory functions that build preference delegates for use with by on EZPref implementations,
 * each passing its arguments straight to the matching delegate class. A null key makes the
 * delegate store under the property name, and a non-null liveData receives every value written
 * through the property.
 */
@file:JvmName("FunctionsKt")

package com.taltato.searcher.util.preferencewrapper

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.util.preferencewrapper.delegate.BooleanDelegate
import com.taltato.searcher.util.preferencewrapper.delegate.FloatDelegate
import com.taltato.searcher.util.preferencewrapper.delegate.GsonDelegate
import com.taltato.searcher.util.preferencewrapper.delegate.IntDelegate
import com.taltato.searcher.util.preferencewrapper.delegate.LongDelegate
import com.taltato.searcher.util.preferencewrapper.delegate.StringDelegate
import com.taltato.searcher.util.preferencewrapper.delegate.StringSetDelegate
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty

fun booleanPref(key: String? = null,
                defaultValue: Boolean = false,
                async: Boolean = true,
                liveData: MutableLiveData<Boolean>? = null
): ReadWriteProperty<EZPref, Boolean> {
    return BooleanDelegate(key, defaultValue, async, liveData)
}

fun floatPref(key: String? = null,
              defaultValue: Float = 0f,
              async: Boolean = true,
              liveData: MutableLiveData<Float>? = null
): ReadWriteProperty<EZPref, Float> {
    return FloatDelegate(key, defaultValue, async, liveData)
}

fun intPref(key: String? = null,
            defaultValue: Int = 0,
            async: Boolean = true,
            liveData: MutableLiveData<Int>? = null
): ReadWriteProperty<EZPref, Int> {
    return IntDelegate(key, defaultValue, async, liveData)
}

fun longPref(key: String? = null,
             defaultValue: Long = 0,
             async: Boolean = true,
             liveData: MutableLiveData<Long>? = null
): ReadWriteProperty<EZPref, Long> {
    return LongDelegate(key, defaultValue, async, liveData)
}

/**
 * A null defaultValue makes a missing key read back as null.
 */
fun stringPref(key: String? = null,
               defaultValue: String? = null,
               async: Boolean = true,
               liveData: MutableLiveData<String>? = null
): ReadWriteProperty<EZPref, String?> {
    return StringDelegate(key, defaultValue, async, liveData)
}

fun stringSetPref(key: String? = null,
                  defaultValue: Set<String>? = null,
                  async: Boolean = true,
                  liveData: MutableLiveData<Set<String>>? = null
): ReadWriteProperty<EZPref, Set<String>?> {
    return StringSetDelegate(key, defaultValue, async, liveData)
}

/**
 * Inline and reified so the default type argument captures the full generic type, such as
 * List<String> rather than an erased List, which Gson needs to rebuild the elements. This factory
 * takes no async flag.
 */
inline fun <reified T> gsonPref(key: String? = null,
                                defaultValue: T? = null,
                                liveData: MutableLiveData<T>? = null,
                                type: Type = object : TypeToken<T>() {}.type
): ReadWriteProperty<EZPref, T?> {
    return GsonDelegate(key, defaultValue, type, liveData)
}
