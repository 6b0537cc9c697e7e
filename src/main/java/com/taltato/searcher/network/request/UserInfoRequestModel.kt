/*
 * Request body for user data, serialized by Gson, with @SerializedName mapping properties to JSON
 * keys such as familyName to lastName.
 */
package com.taltato.searcher.network.request

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class UserInfoRequestModel(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("businessPartnerId")
    val bpId: Long? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("lastName")
    var familyName: String? = null,
    @SerializedName("firstName")
    var givenName: String? = null,
    @SerializedName("phoneNumbers")
    var phones: ArrayList<UserPhoneRequestModel>?=null,
    @SerializedName("newsLetter")
    val newsLetter: Boolean? =null
)
