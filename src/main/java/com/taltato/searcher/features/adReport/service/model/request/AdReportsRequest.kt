/*
 * Body sent when reporting an ad; Gson writes each field under its SerializedName key, and
 * report_type is a set, so a repeated type is kept once.
 */
package com.taltato.searcher.features.adReport.service.model.request

import com.google.gson.annotations.SerializedName

data class AdReportsRequest(
    @SerializedName("ad_id")
    var adId: Long? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("reporter_name")
    var name: String? = null,

    @SerializedName("other_text")
    var otherText: String? = null,

    @SerializedName("report_type")
    val reportType: MutableSet<String> = mutableSetOf()
)
