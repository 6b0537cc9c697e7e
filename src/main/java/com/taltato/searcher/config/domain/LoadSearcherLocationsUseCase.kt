/*
 * Exposes the searcher location sections as a flow, passing the call straight to the config
 * repository; the flow's value may be null.
 */
package com.taltato.searcher.config.domain

import com.taltato.searcher.config.service.LocationSection
import com.taltato.searcher.config.service.repository.ConfigRepository

import kotlinx.coroutines.flow.Flow

class LoadSearcherLocationsUseCase(
    private val configRepository: ConfigRepository
) {

    suspend fun execute(): Flow<ArrayList<LocationSection>?> {
        return configRepository.loadSearcherLocations()
    }
}
