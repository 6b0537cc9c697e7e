/*
 * Holds one partner profile as parsed from a JSON response with Gson, mapping each key through its
 * SerializedName annotation. Only name, status and bpId are declared non-null; every other field
 * is nullable with a null default. Listings reuse the shared Property model, while listingTypes
 * and propertyTypes arrive as lists of string-to-string maps.
 */
package com.taltato.searcher.features.partner.service.model.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.data.adData.Property

/**
 * Several properties differ from their JSON keys (realEstateAgencyLogo, urlPart,
 * realEstateAgencyURL). A Kotlin property can be renamed freely, but editing an annotation string
 * changes which key gets read.
 */
data class PartnerResponseModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("bpId")
    val bpId: Long,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("qualifications")
    val qualifications: ArrayList<String>? = null,
    @SerializedName("realEstateAgencyLogo")
    val realEstateAgencyLogoUrl: String? = null,
    @SerializedName("realEstateAgencyName")
    val realEstateAgencyName: String? = null,
    @SerializedName("fieldsOfActivity")
    val fieldsOfActivity: ArrayList<String>? = null,
    @SerializedName("properties")
    val properties: ArrayList<Property>? = null,
    @SerializedName("information")
    val information: String? = null,
    @SerializedName("fieldsOfSupport")
    val fieldsOfSupport: ArrayList<String>? = null,
    @SerializedName("phoneNumbers")
    val phoneNumbers: ArrayList<String>? = null,
    @SerializedName("urlPart")
    val shareUrlPart: String? = null,
    @SerializedName("listingTypes")
    val listingTypes: ArrayList<Map<String, String>>? = null,
    @SerializedName("propertyTypes")
    val propertyTypes: ArrayList<Map<String, String>>? = null,
    @SerializedName("realEstateAgencyURL")
    val officeWebPage: String? = null
)
