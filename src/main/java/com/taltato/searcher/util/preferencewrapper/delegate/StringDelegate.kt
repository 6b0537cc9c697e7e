/*
 * Stores a nullable String property in the EZPref's SharedPreferences and mirrors each write to an
 * optional LiveData.
 */
package com.taltato.searcher.util.preferencewrapper.delegate

import androidx.lifecycle.MutableLiveData
import com.taltato.searcher.util.preferencewrapper.EZPref
import kotlin.reflect.KProperty

class StringDelegate(key: String? = null,
                     private val defaultValue: String? = null,
                     private val async: Boolean = true,
                     private val liveData: MutableLiveData<String>?
) : BaseDelegate<String?>(key) {

    override fun getValue(thisRef: EZPref, property: KProperty<*>): String? {
        // Missing key gives defaultValue, which may itself be null.
        return thisRef.sharedPreferences.getString(key(property), defaultValue)
    }

    override fun setValue(thisRef: EZPref, property: KProperty<*>, value: String?) {
        // putString with null removes the key, so the next read returns defaultValue rather than
        // null.
        thisRef.sharedPreferences.edit().putString(key(property), value).apply()
        liveData?.postValue(value)
    }
}
