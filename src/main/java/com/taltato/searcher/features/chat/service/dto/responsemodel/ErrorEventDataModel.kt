/*
 * Holds an error code, the client event it answers and that event's data as untyped JSON, read by
 * Gson.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ErrorEventDataModel(
	@SerializedName("code")
	val code: String,

	@SerializedName("clientEvent")
	val clientEvent: String,

	@SerializedName("clientData")
	val clientData: JsonElement? = null
)
