/*
 * Supplies the locale that the geocoder helpers use; the constant "hu" makes it resolve to
 * Hungarian.
 */
package com.taltato.searcher.location

import java.util.Locale

class LocaleManager {

    val locale: Locale get() = locale()

    private fun locale(): Locale = "hu".lowercase().let {
        if (it == "hu")
            Locale("hu")
        else
            Locale.ENGLISH
    }
}
