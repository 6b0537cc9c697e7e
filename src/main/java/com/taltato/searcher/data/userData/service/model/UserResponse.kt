/*
 * Update and delete response body; its data comes from the JSON "user" field and may be null.
 */
package com.taltato.searcher.data.userData.service.model

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.network.request.UserInfoRequestModel
import com.taltato.searcher.network.response.BaseResponse

data class UserResponse(@SerializedName("user") val data: UserInfoRequestModel?) : BaseResponse()
