package com.taltato.searcher.features.search.ui

import com.taltato.searcher.features.searchSaving.SavedSearchObject

class SavedSearchNavigation(private val fragment: SearchListFragmentC) {
    /**
     * A null saved search is passed on to navigation unchanged.
     */
    fun run(savedSearch: SavedSearchObject?) {
        fragment.navigateToSearchSaving(savedSearch)
    }
}
