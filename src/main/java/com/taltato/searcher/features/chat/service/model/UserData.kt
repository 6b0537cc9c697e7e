/*
 * Parcelable model of a chat participant that Gson fills from JSON by the serialized names,
 * several of which differ from the Kotlin property names (id, name, photoUrl, role).
 */
package com.taltato.searcher.features.chat.service.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserData(
    @SerializedName("id") val userId: Int,
    @SerializedName("name") val userName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("photoUrl") val userPhotoUrl: String? = null,
    @SerializedName("role") val userType: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("isNamePublic") val isNamePublic: Boolean? = null,
    @SerializedName("lastReadTimestamp") var lastReadTimestamp: Long,
    @SerializedName("threadStatus") val threadStatus: String? = null
) : Parcelable
