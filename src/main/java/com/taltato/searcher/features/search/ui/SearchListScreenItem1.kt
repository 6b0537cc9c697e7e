/*
 * Returns a lazy-list item lambda that renders the first ad of the list with AdItem.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltato.searcher.data.adData.AdModel

/**
 * ads[0] is read only when the item composes, so an empty list throws then.
 */
internal fun SearchListFragmentC.searchListScreenItem1(
    ads: List<AdModel>,
): @Composable LazyItemScope.() -> Unit = {
    AdItem(
        ads[0],
    )
}
