package com.taltato.searcher.features.search.ui

import com.taltato.searcher.features.searchSaving.SavedSearchObject

class SavedSearchNavigation(private val fragment: SearchListFragmentC) {
    /**
     * A null saved search fails here, since the navigation argument is non-null.
     */
    fun run(savedSearch: SavedSearchObject?) {
        fragment.navigateToSearchSaving(savedSearch!!)
    }
}
