/*
 * Builds the app's Room database on Robolectric and checks the search-history DAO. It saves rows,
 * replaces a row saved again under the same url, and reads the rows back newest first, both in
 * full and limited to a count.
 */
package com.taltato.searcher.db

import androidx.room.Room
import com.taltato.searcher.features.searchHistory.SearchHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchHistoryDaoTest {

    @Test
    fun storesAndReadsBackSearchHistoryNewestFirst() {
        // Built as app/ModuleKt.kt's databaseModule builds it.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java, "icomDatabase")
            .fallbackToDestructiveMigration()
            .build()
        val dao = db.searchHistoryDao()
        // Runs the DAO calls on the IO dispatcher and blocks until they finish, since Room rejects
        // queries on the main thread unless that is allowed.
        runBlocking(Dispatchers.IO) {
            dao.save(SearchHistory("url1", "first", "d1", "{}", 100))
            dao.save(SearchHistory("url2", null, "d2", "{}", 300))
            dao.save(SearchHistory("url3", "third", "d3", "{}", 200))
            // Saving the same url again replaces its row.
            dao.save(SearchHistory("url1", "first again", "d1", "{}", 400))

            // The order follows the last argument: url1 was resaved with 400, url2 has 300 and
            // url3 has 200, so the list runs from highest to lowest.
            assertEquals(listOf("url1", "url2", "url3"), dao.getSearchHistories().map { it.url })
            // The limited overload returns a Flow, and first takes its current emission, here the
            // two newest rows.
            val latest = dao.getSearchHistories(2).first()
            assertEquals(listOf("url1", "url2"), latest.map { it.url })
            assertEquals("first again", latest[0].name)
            assertEquals(null, latest[1].name)
        }
        db.close()
    }
}
