/*
 * Stores any object as a JSON string under its key using the shared Gson, parsing it back with the
 * Type given at construction.
 */
package com.taltato.searcher.util.preferencewrapper.delegate

import androidx.lifecycle.MutableLiveData
import com.taltato.searcher.util.preferencewrapper.EZPref
import com.taltato.searcher.util.preferencewrapper.getGson
import java.lang.reflect.Type
import kotlin.reflect.KProperty

class GsonDelegate<T>(key: String? = null,
                      private val defaultValue: T? = null,
                      private val type: Type,
                      private val liveData: MutableLiveData<T>?) : BaseDelegate<T?>(key) {

    override fun getValue(thisRef: EZPref, property: KProperty<*>): T? {
        val pref = thisRef.sharedPreferences

        val key = key(property)

        // The default applies only while the key is absent; once anything is stored, the stored
        // JSON is used instead.
        return if (!pref.contains(key) && defaultValue != null) {
            defaultValue
        } else {
            val serialized = pref.getString(key, null)

            return if (serialized != null) {
                thisRef.getGson().fromJson<T>(serialized, type)
            } else {
                null
            }
        }
    }

    override fun setValue(thisRef: EZPref, property: KProperty<*>, value: T?) {
        val pref = thisRef.sharedPreferences.edit()
        val key = key(property)

        // Writing null stores the text "null", which Gson parses back to null, so the key then
        // exists and later reads return null rather than defaultValue.
        pref.putString(key, thisRef.getGson().toJson(value)).apply()
        liveData?.postValue(value)
    }
}
