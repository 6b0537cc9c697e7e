/*
 * Gives the preference delegates the SharedPreferences they read and write through.
 */
package com.taltato.searcher.util.preferencewrapper

import android.content.SharedPreferences

interface EZPref {
    val sharedPreferences: SharedPreferences
}
