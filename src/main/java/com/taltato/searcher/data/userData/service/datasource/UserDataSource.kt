/*
 * Forwards user-profile calls to two network services: the profile fetch goes to UserInfoService,
 * while update and delete go to UserService. Each call returns the service's ApiResponse
 * unchanged.
 */
package com.taltato.searcher.data.userData.service.datasource

import com.taltato.searcher.account.JwtUserData
import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.network.UserInfoService
import com.taltato.searcher.network.UserService
import com.taltato.searcher.network.request.UserInfoRequestModel
import com.skydoves.sandwich.ApiResponse

class UserDataSource(
    private val userService: UserService,
    private val userInfoService: UserInfoService
) {
    /**
     * Nothing is handled here, so callers must check whether the result is Success or a Failure.
     */
    suspend fun getUser(): ApiResponse<JwtUserData> {
        return userInfoService.getUser()
    }

    suspend fun updateUserData(userData: UserInfoRequestModel): ApiResponse<UserResponse> {
        return userService.updateUser(userData)
    }

    suspend fun deleteUserData(): ApiResponse<UserResponse> {
        return userService.deleteUser()
    }
}
