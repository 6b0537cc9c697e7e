/*
 * Stores a Float property in the EZPref's SharedPreferences and mirrors each write to an optional
 * LiveData.
 */
package com.taltato.searcher.util.preferencewrapper.delegate

import androidx.lifecycle.MutableLiveData
import com.taltato.searcher.util.preferencewrapper.EZPref
import kotlin.reflect.KProperty

class FloatDelegate(key: String? = null,
                    private val defaultValue: Float = 0f,
                    private val async: Boolean = true,
                    private val liveData: MutableLiveData<Float>?
) : BaseDelegate<Float>(key) {

    override fun getValue(thisRef: EZPref, property: KProperty<*>): Float {
        // Missing key gives defaultValue; a key stored as another type makes getFloat throw
        // ClassCastException.
        return thisRef.sharedPreferences.getFloat(key(property), defaultValue)
    }

    override fun setValue(thisRef: EZPref, property: KProperty<*>, value: Float) {
        thisRef.sharedPreferences.edit().putFloat(key(property), value).apply()
        // postValue delivers later on the main thread, so quick successive writes may reach
        // observers only as the last value.
        liveData?.postValue(value)
    }
}
