/*
 * Returns a lazy-list item lambda that renders the third ad of the list with AdItem.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltato.searcher.data.adData.AdModel

/**
 * ads[2] is read at composition, so a list with fewer than three ads throws then.
 */
internal fun SearchListFragmentC.searchListScreenItem11(
    ads: List<AdModel>,
): @Composable LazyItemScope.() -> Unit = {
    AdItem(
        ads[2],
    )
}
