/*
 * Builds spinner text from a key pair looked up in domain, showing a single value when both keys
 * are equal; a null domain yields null.
 */
package com.taltato.searcher.util.ext

fun Pair<String, String>.spinnerText(domain: LinkedHashMap<String, String>?, label: String): String? {
    return domain?.let {
        if (first == second) "${domain[first]} $label" else "${domain[first]} - ${domain[second]} $label"
    }
}

/**
 * Puts the label first, as "label: a - b", whereas the Kotlin Pair version puts it last.
 */
fun android.util.Pair<String, String>.spinnerText(domain: LinkedHashMap<String, String>?, label: String): String? {
    return domain?.let {
        if (first == second) "$label: ${domain[first]}" else "$label: ${domain[first]} - ${domain[second]}"
    }
}
