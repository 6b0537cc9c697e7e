/*
 * Holds user fields that Gson parses from JSON, each bound to the key in its SerializedName
 * annotation.
 */
package com.taltato.searcher.account

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and only userType defaults to an empty string instead of null when
 * omitted.
 */
data class JwtUserData(
    @SerializedName("business_partner_id") val id: String? = null,
    @SerializedName("sub") val subId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("family_name") var familyName: String? = null,
    @SerializedName("given_name") var givenName: String? = null,
    @SerializedName("user_type") val userType: String? = "",
    @SerializedName("phone_numbers") var phones: String? = null
)
