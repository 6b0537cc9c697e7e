/*
 * Preference-backed storage for the rating prompt's shown count and last-shown time, kept in the
 * file named by name.
 */
package com.taltato.searcher.features.rating

import android.content.Context
import com.taltato.searcher.util.preferencewrapper.SimplePref
import com.taltato.searcher.util.preferencewrapper.intPref
import com.taltato.searcher.util.preferencewrapper.longPref

class RatingPref(context: Context, name: String) : SimplePref(context, name) {

    var dialogShownCount: Int by intPref("sett.rating.shown.dial")

    var shownTime: Long by longPref("sett.rating.shown.time")
}
