/*
 * Fetches the user from UserRepository and, on success, turns the response into a UserInfo.
 */
package com.taltato.searcher.data.userData.domain

import com.taltato.searcher.data.userData.service.repository.UserRepository
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.util.ext.getJwtUserPhonesFromJson
import com.taltato.searcher.util.ext.getUserPhones
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.mapSuccess

class FetchUserUseCase(private val userRepository: UserRepository) {

    suspend fun execute(): ApiResponse<UserInfo> {
        // mapSuccess only transforms a successful response. A failure is passed on as is, and the
        // lambda runs with the response body as its receiver.
        return userRepository.getUser().mapSuccess {
            // The response id becomes bpId. Phones are not copied from a field; they come from
            // getJwtUserPhonesFromJson and are null if that call returns null.
            UserInfo(
                bpId = id,
                subId = subId,
                email = email,
                name = name,
                familyName = familyName,
                givenName = givenName,
                userType = userType,
                phones = getJwtUserPhonesFromJson()?.getUserPhones()
            )
        }
    }
}
