/*
 * Stores an Int property in the EZPref's SharedPreferences and mirrors each write to an optional
 * LiveData.
 */
package com.taltato.searcher.util.preferencewrapper.delegate

import androidx.lifecycle.MutableLiveData
import com.taltato.searcher.util.preferencewrapper.EZPref
import kotlin.reflect.KProperty

class IntDelegate(key: String? = null,
                  private val defaultValue: Int = 0,
                  private val async: Boolean = true,
                  private val liveData: MutableLiveData<Int>?
) : BaseDelegate<Int>(key) {

    override fun getValue(thisRef: EZPref, property: KProperty<*>): Int {
        // Missing key gives defaultValue; a key stored as another type makes getInt throw
        // ClassCastException.
        return thisRef.sharedPreferences.getInt(key(property), defaultValue)
    }

    override fun setValue(thisRef: EZPref, property: KProperty<*>, value: Int) {
        thisRef.sharedPreferences.edit().putInt(key(property), value).apply()
        // postValue can be called from any thread and hands the value to observers on the main
        // thread.
        liveData?.postValue(value)
    }
}
