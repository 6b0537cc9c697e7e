/*
 * Share response that adds a nullable data field to BaseResponse, so callers must handle a missing
 * ShareSavedData.
 */
package com.taltato.searcher.features.adSaved.service.model.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.network.response.BaseResponse

class ShareSavedResponse(
    @SerializedName("data")
    val data: ShareSavedData?
) : BaseResponse()
