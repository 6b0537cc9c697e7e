/*
 * Gson request body pairing the device id with the push token being registered.
 */
package com.taltato.searcher.push

import com.google.gson.annotations.SerializedName

class SendPushRequest (
        @SerializedName("deviceId")
        val deviceId: String,
        @SerializedName("pushTokenId")
        val pushTokenId: String)
