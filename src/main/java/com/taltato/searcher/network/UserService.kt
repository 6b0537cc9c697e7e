/*
 * Retrofit interface that issues DELETE and PATCH on the same users-sub path, so the verb alone
 * selects removal or update. Both calls parse a UserResponse.
 */
package com.taltato.searcher.network

import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.network.request.UserInfoRequestModel
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PATCH

interface UserService {

    @DELETE("users-sub//")
    suspend fun deleteUser(): ApiResponse<UserResponse>

    @PATCH("users-sub//")
    suspend fun updateUser(@Body userInfoRequestModel: UserInfoRequestModel): ApiResponse<UserResponse>
}
