/*
 * Stores a Boolean property in the EZPref's SharedPreferences and mirrors each write to an
 * optional LiveData.
 */
package com.taltato.searcher.util.preferencewrapper.delegate

import androidx.lifecycle.MutableLiveData
import com.taltato.searcher.util.preferencewrapper.EZPref
import kotlin.reflect.KProperty

class BooleanDelegate(key: String? = null, private val defaultValue: Boolean = false,
                      private val async: Boolean = true,
                      private val liveData: MutableLiveData<Boolean>?
) : BaseDelegate<Boolean>(key) {

    /**
     * Returns defaultValue when the key is absent; a key holding another type makes getBoolean
     * throw ClassCastException.
     */
    override fun getValue(thisRef: EZPref, property: KProperty<*>): Boolean {
        return thisRef.sharedPreferences.getBoolean(key(property), defaultValue)
    }

    override fun setValue(thisRef: EZPref, property: KProperty<*>, value: Boolean) {
        // apply() updates memory at once and writes to disk in the background.
        thisRef.sharedPreferences.edit().putBoolean(key(property), value).apply()
        liveData?.postValue(value)
    }
}
