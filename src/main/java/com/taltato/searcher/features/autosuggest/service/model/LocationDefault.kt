package com.taltato.searcher.features.autosuggest.service.model

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.taltato.searcher.location.BoundingBox
import com.taltato.searcher.location.getString

class LocationDefault {
    /**
     * Tartalmazza az átadott autosuggest választványokat, egy
     * LinkedHashMap-ben tárolva, a linked miatt megőrzi a sorrendet,
     * ugyanakkor a key egyediségét is garantálja, ezzel küszöbölve ki esetleges
     * ismételt suggest hozzáadást.
     */
    @SerializedName("suggests")
    var suggests: LinkedHashMap<String, Suggest>? = null

    /**
     * Tartalmazza a String formátumát a center-nek.
     */
    @SerializedName("centerString")
    var centerString: String? = null

    @SerializedName("center")
    var center: LatLng? = null

    /**
     * centerString changes only when getString calls back; with a null center, centerString keeps
     * its previous value.
     */
    fun setCenter(
        center: LatLng?,
        context: Context?,
    ) {
        this.center = center
        center?.let {
            it.getString(context, false) { cityName ->
                centerString = cityName
            }
        }
    }

    /**
     * onFinished runs only after centerString is set, and never runs when center is null.
     */
    fun setCenter(
        center: LatLng?,
        context: Context?,
        onFinished: () -> Unit
    ) {
        this.center = center
        center?.let {
            it.getString(context, false) { cityName ->
                centerString = cityName
                onFinished()
            }
        }
    }

    @SerializedName("rangeInMeter")
    var rangeInMeter: Long? = null

    @SerializedName("boundingBox")
    var box: BoundingBox? = null

    /**
     * Unlike the other nullable fields, this defaults to 0 rather than null.
     */
    @SerializedName("zoomLevel")
    var zoomLevel: Float? = 0F
}
