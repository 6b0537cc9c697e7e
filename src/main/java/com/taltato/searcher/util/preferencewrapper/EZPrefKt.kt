/*
 * Keeps one lazily built Gson shared by all EZPref receivers, plus a block-style editor that
 * commits with apply().
 */
@file:JvmName("EZPrefKt")

package com.taltato.searcher.util.preferencewrapper

import android.content.SharedPreferences
import com.google.gson.Gson

private val gson: Gson by lazy { Gson() }

fun EZPref.getGson(): Gson {
    return gson
}

fun SharedPreferences.edit(edits: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.edits()
    editor.apply()
}
