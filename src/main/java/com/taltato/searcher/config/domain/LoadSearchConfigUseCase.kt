/*
 * Exposes the stored search filter configuration as a flow, passing the call straight to the
 * config repository.
 */
package com.taltato.searcher.config.domain

import com.taltato.searcher.config.service.model.response.Filter
import com.taltato.searcher.config.service.repository.ConfigRepository

import kotlinx.coroutines.flow.Flow

class LoadSearchConfigUseCase(
    private val configRepository: ConfigRepository
) {

    suspend fun execute(): Flow<Filter?> {
        return configRepository.loadSearchConfig()
    }
}
