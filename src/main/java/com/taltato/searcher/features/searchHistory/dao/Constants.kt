package com.taltato.searcher.features.searchHistory.dao

object Constants {
    /**
     * ORDER BY clause of the history queries: the most recently modified search comes first.
     */
    const val Sorting = "modified DESC"
}
