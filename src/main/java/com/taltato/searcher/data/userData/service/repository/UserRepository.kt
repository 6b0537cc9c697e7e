/*
 * Passes the profile fetch, update and delete straight through to UserDataSource. It adds no
 * caching, mapping or error handling, so each ApiResponse reaches callers exactly as the network
 * services produced it.
 */
package com.taltato.searcher.data.userData.service.repository

import com.taltato.searcher.account.JwtUserData
import com.taltato.searcher.data.userData.service.datasource.UserDataSource
import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.network.request.UserInfoRequestModel
import com.skydoves.sandwich.ApiResponse

class UserRepository(
    private val userDataSource: UserDataSource
) {
    suspend fun getUser(): ApiResponse<JwtUserData> {
        return userDataSource.getUser()
    }

    suspend fun updateUserData(userData: UserInfoRequestModel): ApiResponse<UserResponse> {
        return userDataSource.updateUserData(userData)
    }

    suspend fun deleteUserData(): ApiResponse<UserResponse> {
        return userDataSource.deleteUserData()
    }
}
