/*
 * Wraps an event id with optional error details, for Gson to fill from JSON.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import com.google.gson.annotations.SerializedName

data class ErrorEventModel(
	@SerializedName("eventId")
	val eventId: String,

	@SerializedName("data")
	val data: ErrorEventDataModel? = null
)
