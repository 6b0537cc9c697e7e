/*
 * Gson model mapping JSON "y" to lat and "x" to lon.
 */
package com.taltato.searcher.features.autosuggest.service.model

import com.google.gson.annotations.SerializedName

data class Coordinate(
    @SerializedName("y")
    val lat: Double? = 0.0,
    @SerializedName("x")
    val lon: Double? = 0.0
)
