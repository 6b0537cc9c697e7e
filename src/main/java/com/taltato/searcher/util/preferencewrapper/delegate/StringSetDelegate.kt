/*
 * Backs a nullable Set<String> property of EZPref with a SharedPreferences string-set entry: each
 * read queries preferences, and each write saves through apply and, when liveData is given, posts
 * the value to it.
 */
package com.taltato.searcher.util.preferencewrapper.delegate

import androidx.lifecycle.MutableLiveData
import com.taltato.searcher.util.preferencewrapper.EZPref
import kotlin.reflect.KProperty

class StringSetDelegate(
    key: String? = null,
    private val defaultValue: Set<String>? = null,
    private val async: Boolean = true,
    private val liveData: MutableLiveData<Set<String>>?
) : BaseDelegate<Set<String>?>(key) {

    override operator fun getValue(thisRef: EZPref, property: KProperty<*>): Set<String>? {
        return thisRef.sharedPreferences.getStringSet(key(property), defaultValue)
    }

    override operator fun setValue(thisRef: EZPref, property: KProperty<*>, value: Set<String>?) {
        thisRef.sharedPreferences.edit().putStringSet(key(property), value).apply()

        // postValue may be called from any thread.
        liveData?.postValue(value)
    }
}
