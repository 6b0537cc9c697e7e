/*
 * Holds one partner entry from a list response, which Gson maps from JSON keys with the same
 * names. Status arrives as a plain string. The photo, activity fields, location ids, commission
 * bounds and registration years may be missing.
 */
package com.taltato.searcher.features.partner.service.model.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PartnerListResponseModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("bpId")
    val bpId: Long,
    @SerializedName("fieldsOfActivity")
    val fieldsOfActivity: ArrayList<String>? = null,
    @SerializedName("locationIds")
    val locationIds: ArrayList<Int>? = null,
    @SerializedName("commissionMin")
    val commissionMin: String? = "",
    @SerializedName("commissionMax")
    val commissionMax: String? = "",
    @SerializedName("yearsSinceRegistration")
    val yearsSinceRegistration: Int? = null,
)
