/*
 * Stores a Long property in the EZPref's SharedPreferences and mirrors each write to an optional
 * LiveData.
 */
package com.taltato.searcher.util.preferencewrapper.delegate

import androidx.lifecycle.MutableLiveData
import com.taltato.searcher.util.preferencewrapper.EZPref
import kotlin.reflect.KProperty

class LongDelegate(key: String? = null,
                   private val defaultValue: Long = 0,
                   private val async: Boolean = true,
                   val liveData: MutableLiveData<Long>?
) : BaseDelegate<Long>(key) {

    override fun getValue(thisRef: EZPref, property: KProperty<*>): Long {
        // Missing key gives defaultValue; a key stored as another type makes getLong throw
        // ClassCastException.
        return thisRef.sharedPreferences.getLong(key(property),
                defaultValue)
    }

    override fun setValue(thisRef: EZPref, property: KProperty<*>, value: Long) {
        // Memory is updated before this returns, so an immediate read sees the new value.
        thisRef.sharedPreferences.edit().putLong(key(property), value).apply()
        liveData?.postValue(value)
    }
}
