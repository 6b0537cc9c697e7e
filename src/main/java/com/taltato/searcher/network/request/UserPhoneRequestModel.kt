/*
 * Gson request body carrying a phone number and a list of languages under the keys phoneNumber and
 * languages.
 */
package com.taltato.searcher.network.request

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class UserPhoneRequestModel(
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("languages")
    val languages: ArrayList<String>? = null
)
