/*
 * Fetches the id through the repository and returns whatever getId yields.
 */
package com.taltato.searcher.features.adverticum.domain

import com.taltato.searcher.features.adverticum.service.repository.AdverticumRepository

class GetAdverticumIdUseCase (
    private val adverticumRepository: AdverticumRepository
    ) {


    suspend fun execute() = adverticumRepository.getId()

}
