/*
 * Picks the SharedPreferences file for EZPref subclasses: the app default file when name is null
 * or empty, otherwise a private file with that name.
 */
package com.taltato.searcher.util.preferencewrapper

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

abstract class SimplePref(context: Context, name: String? = null) : EZPref {

    override val sharedPreferences: SharedPreferences = when {
        name.isNullOrEmpty() -> PreferenceManager.getDefaultSharedPreferences(context)
        else -> context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Removes every key in that file; delegates' LiveData is not updated.
     */
    open fun clearAllData() {
        sharedPreferences.edit().clear().apply()
    }
}
