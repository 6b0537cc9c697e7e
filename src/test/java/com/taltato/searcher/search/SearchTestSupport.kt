package com.taltato.searcher.search

import com.taltato.searcher.AppHost
import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/** The searches the app stored in its history, once its background save has run (up to 5 s). */
fun storedHistory(): List<SearchHistory> {
    val repo = GlobalContext.get().get<SearchHistoryRepository>()
    repeat(25) {
        val rows = runBlocking { repo.loadHistories().first() }
        if (rows.isNotEmpty()) return rows
        AppHost.idle(200)
    }
    return emptyList()
}
