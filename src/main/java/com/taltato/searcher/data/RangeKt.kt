/*
 * Turns a Range into display text, or null when neither bound is set. The order of the checks
 * decides the form: one bound, a single value, or a span.
 */
@file:JvmName("RangeKt")

package com.taltato.searcher.data

import android.content.res.Resources
import com.taltato.searcher.R

fun Range.string(resources: Resources,postLabel :String) : String?{
    return when {
        !hasValue() -> null
        // A min of -1 is treated like a missing min. Example: min 3, max 5 and label "rooms" give
        // "3 - 5 rooms"; min 4, max 4 give "4 rooms".
        min == null || min == -1L -> "${resources.getString(R.string.max)}. $max $postLabel"
        max == null || max == -1L -> "${resources.getString(R.string.min)}. $min $postLabel"
        min == max -> "$min $postLabel"
        else -> "$min - $max $postLabel"
    }
}
