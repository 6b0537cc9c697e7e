/*
 * Asks UserRepository to delete the user's data.
 */
package com.taltato.searcher.data.userData.domain

import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.data.userData.service.repository.UserRepository
import com.skydoves.sandwich.ApiResponse

class DeleteUserUseCase(private val userRepository: UserRepository) {

    /**
     * The repository's ApiResponse is returned untouched, failures included.
     */
    suspend fun execute(): ApiResponse<UserResponse> {
        return userRepository.deleteUserData()
    }
}
