/*
 * Forwards a page number and page size to the repository's saved-searches request and returns its
 * result as is.
 */
package com.taltato.searcher.features.homescreen.domain

import com.taltato.searcher.features.homescreen.service.repository.HomeRepository

class LoadSavedSearchesUseCase(
    private val homeRepository: HomeRepository
) {

    suspend fun execute(page: Int, itemPerPage: Int) =
        homeRepository.getSavedSearches(page, itemPerPage)
}
