/*
 * Holds the ad from the JSON key "data", which stays null when absent, beside the BaseResponse
 * fields.
 */
package com.taltato.searcher.features.adDetail.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.network.response.BaseResponse

data class AdDetailResponse(

    @SerializedName("data")
    val data: AdModel?

) : BaseResponse()
