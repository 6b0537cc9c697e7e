/*
 * Inflates layout resources and casts the root to the caller's expected view type without checking
 * it. The Context version has no parent, so root layout params are dropped. The Activity and View
 * versions use the group or this view for layout params but never attach.
 */
package com.taltato.searcher.util.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun <T : View> Context.inflate(@LayoutRes layoutId: Int): T {
    @Suppress("UNCHECKED_CAST")
    return LayoutInflater.from(this).inflate(layoutId, null, false) as T
}

fun <T : View> Activity.inflate(group: ViewGroup, @LayoutRes layoutId: Int): T {
    @Suppress("UNCHECKED_CAST")
    return (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId, group, false) as T
}

fun <T : View> View.inflate(@LayoutRes layoutId: Int): T {
    return inflateInternal(layoutId, false)
}

@Suppress("UNCHECKED_CAST")
private fun <T : View> View.inflateInternal(@LayoutRes layoutId: Int, attachToRoot: Boolean): T {
    // Throws ClassCastException when this view is not a ViewGroup, or when the root is not of type
    // T.
    return LayoutInflater.from(context).inflate(layoutId, this as ViewGroup, attachToRoot) as T
}
