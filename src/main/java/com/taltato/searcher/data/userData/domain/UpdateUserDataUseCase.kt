/*
 * Converts a UserInfo into a UserInfoRequestModel and sends it through UserRepository. Only the
 * fields listed below are sent; name and userType are not.
 */
package com.taltato.searcher.data.userData.domain

import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.data.userData.service.repository.UserRepository
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.network.request.UserInfoRequestModel
import com.taltato.searcher.network.request.UserPhoneRequestModel
import com.skydoves.sandwich.ApiResponse

class UpdateUserDataUseCase(private val userRepository: UserRepository) {
    suspend fun execute(userInfo: UserInfo): ApiResponse<UserResponse> {
        val phoneList = arrayListOf<UserPhoneRequestModel>()
        // Null phones skip the loop and leave the list empty. Two phones produce two request
        // entries, each keeping its number and languages.
        userInfo.phones?.forEach {
            phoneList.add(
                UserPhoneRequestModel(
                    phoneNumber = it.phone,
                    languages = it.languages,
                )
            )
        }
        val updateUserInfo = UserInfoRequestModel(
            id = userInfo.subId,
            bpId = userInfo.bpId?.toLong(),
            email = userInfo.email,
            familyName = userInfo.familyName,
            givenName = userInfo.givenName,
            // An empty phone list is sent as null
            phones = phoneList.takeIf { it.isNotEmpty() },
        )
        return userRepository.updateUserData(updateUserInfo)
    }
}
