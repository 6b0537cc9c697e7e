/*
 * Returns a lazy-list item lambda that renders the second ad of the list with AdItem.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltato.searcher.data.adData.AdModel

/**
 * ads[1] is read at composition, so a list with fewer than two ads throws then.
 */
internal fun SearchListFragmentC.searchListScreenItem14(
    ads: List<AdModel>,
): @Composable LazyItemScope.() -> Unit = {
    AdItem(
        ads[1],
    )
}
