/*
 * Gson model for a spinner's min/max strings that can reduce both to their integer part as a pair.
 */
package com.taltato.searcher.features.filter

import com.google.gson.annotations.SerializedName

class SpinnerProcHelper(min: String, max: String) {

    @SerializedName("min")
    var min: String = min

    @SerializedName("max")
    var max: String = max



    /**
     * Changes min and max in place, cutting each at the first '.', so "10.5" becomes "10"; a
     * string without a dot stays unchanged.
     */
    fun convertToPair(): Pair<String, String> {

        try {
            min = min.split(".")[0]
            max = max.split(".")[0]
        } catch (ex: Exception) {
        }
        return Pair(min, max)
    }


}
