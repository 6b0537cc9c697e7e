/*
 * Fills the base processor's item map from the repository's filter forms, keyed by item id. A
 * later item with the same id replaces an earlier one, and when no data is available the map stays
 * empty.
 */
package com.taltato.searcher.features.filter.processor

import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.features.filter.dataSource.FilterRepository
import com.taltato.searcher.features.filter.dataSource.FilterRepositorySource

class FilterProcessor(repo: FilterRepository) : BaseProcessor(repo) {

    override fun populateMap() {
        repo.getFilterForms(object : FilterRepositorySource.FilterCallback {
            override fun onGetFilter(filter: List<FilterItem>) {
                filter.forEach { item ->
                    map[item.id] = item
                }
            }

            override fun onDataNotAvailable() {}
        })
    }
}
