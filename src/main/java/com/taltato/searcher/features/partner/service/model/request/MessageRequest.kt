/*
 * Request body for sending a message to a business partner, serialized by Gson. bpId goes out
 * under the key recipientBusinessPartnerId, and the phone number and message may be null.
 */
package com.taltato.searcher.features.partner.service.model.request

import com.google.gson.annotations.SerializedName

data class MessageRequest(
    @SerializedName("senderName")
    val senderName: String,
    @SerializedName("senderEmail")
    val senderEmail: String,
    @SerializedName("senderPhoneNumber")
    val senderPhoneNumber: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("recipientBusinessPartnerId")
    val bpId: Long,
)
