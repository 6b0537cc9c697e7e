/*
 * Returns a lazy-list item lambda that renders the given model through the Adverticum composable.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The model is captured once here and reused on every recomposition of the item.
 */
internal fun SearchListFragmentC.searchListScreenItem16(
    adverticumModel: AdverticumModelC,
): @Composable LazyItemScope.() -> Unit = {
    Adverticum(
        adverticumModel,
    )
}
