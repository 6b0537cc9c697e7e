/*
 * Extensions that render a LocationDefault as text: a "+"-joined search path, an action-bar title
 * and a full current-location label. urlString also writes box as a side effect.
 */
@file:JvmName("LocationDefaultKt")

package com.taltato.searcher.features.autosuggest.service.model

import android.text.TextUtils
import com.taltato.searcher.location.calculateBoundingBox
import com.taltato.searcher.util.ext.ifEmptyNull
import kotlin.math.roundToLong

fun LocationDefault.urlString(): String {
    var label = ""

    if (suggests != null)
        // TextUtils.join uses Suggest.toString, which returns urlPart, so url parts are joined in
        // insertion order.
        label += TextUtils.join("+", suggests!!.values)

    if (center != null) {
        // A null rangeInMeter is treated as 0.
        box = center?.calculateBoundingBox(rangeInMeter ?: 0)

        if (box != null) {
            if (suggests != null)
                label += "+${box!!.string()}"
            else
                label += box!!.string()
        }
    }

    return label
}

fun LocationDefault.actionBarString(): String? {
    if (centerString == null && suggests != null) {
        val set = LinkedHashSet<String>()

        // at most the first three labels are shown
        run breaking@{
            suggests!!.values.forEachIndexed { index, suggest ->
                set.add(suggest.labelFormatted.orEmpty())

                // Index 2 is the third label, so the loop stops there; the set drops duplicate
                // labels, so fewer may appear.
                if (index == 2)
                    return@breaking
            }
        }

        return TextUtils.join(", ", set)
    }

    var label = ""

    if (rangeInMeter != null && centerString != null) {
        // Example: centerString "X" with range 1500 gives "X (+1.5 km)".
        label += "$centerString (+${rangeInMeter!!.convertDistance()})"
    } else if (centerString != null) {
        label += "$centerString"
    } else {
        return null
    }

    return label
}

fun LocationDefault.currentString(): String? {
    var label = ""

    if (centerString != null) {
        label += centerString

        if (rangeInMeter != null)
            // Unlike actionBarString, no space precedes the range here.
            label += "(+${rangeInMeter!!.convertDistance()})"
    }

    if (suggests != null) {
        val set = LinkedHashSet<String>()
        suggests!!.forEach { (_, value) ->
            set.add(value.labelFormatted ?: "")
        }

        if (centerString != null)
            label += ", "

        label += TextUtils.join(", ", set)
    }

    return label.ifEmptyNull()
}

fun Long.convertDistance(): String {
    if (this < 1000)
        return "$this m"

    // Rounds to one decimal: 1549 → 15.49 → 15 → "1.5 km", while 999 gives "999 m".
    return "${(this / 100.0).roundToLong() / 10.0} km"
}
