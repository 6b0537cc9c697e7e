/*
 * Turns scroll events on a linear RecyclerView into callbacks: onReachFirst while the first item
 * is fully visible, onScrolled once after leaving the top, and loadMoreItems when the list end
 * shows. Subclasses supply the loading and last-page state that gates paging.
 */
package com.taltato.searcher.util.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationListener(private val layoutManager: LinearLayoutManager)
    : RecyclerView.OnScrollListener() {

    /**
     * Set after onScrolled fires and cleared at the top, so onScrolled runs once per trip away
     * from the first item.
     */
    private var alreadyCalledOnScrolled = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstItemPosition == 0) {
            onReachFirst()
            alreadyCalledOnScrolled = false
        }else {
            if (!alreadyCalledOnScrolled) {
                onScrolled()
                alreadyCalledOnScrolled = true
            }
        }

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

        // Request the next page once the end of the list has become visible
        if (!isLoading() && !isLastPage()) {
            // Example: 15 items past plus 5 visible against 20 total loads more; lists under 20
            // items never load, and the -1 an empty layout returns is skipped.
            if (visibleItemCount + pastVisibleItems >= totalItemCount && pastVisibleItems >= 0 && totalItemCount >= ITEMS_PER_PAGE) {
                loadMoreItems()
            }
        }
    }

    protected abstract fun isLastPage(): Boolean
    protected abstract fun isLoading(): Boolean
    protected abstract fun loadMoreItems()
    protected abstract fun onScrolled()
    protected abstract fun onReachFirst()

    companion object {
        const val PAGE_START: Long = 0
        const val ITEMS_PER_PAGE = 20
    }
}
