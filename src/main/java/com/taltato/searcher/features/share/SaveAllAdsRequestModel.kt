/*
 * Gson request body that wraps the ads to save in a JSON array named items.
 */
package com.taltato.searcher.features.share

import com.google.gson.annotations.SerializedName

data class SaveAllAdsRequestModel(
    @SerializedName("items")
    val adsToSave: ArrayList<AdSaveRequestModel>,
)
