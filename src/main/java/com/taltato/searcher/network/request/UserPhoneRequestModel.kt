package com.taltato.searcher.network.request

import com.google.gson.annotations.SerializedName

/**
 * One phone number of UserInfoRequestModel, with the languages spoken on it.
 */
data class UserPhoneRequestModel(
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("languages")
    val languages: List<String>? = null
)
